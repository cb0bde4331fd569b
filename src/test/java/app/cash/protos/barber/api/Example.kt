/*
 * A runnable main that sends one template and one data message through their Wire adapters. It
 * prints each encoded size beside the decoded message, so the printout can be compared with what
 * was built.
 */
package app.cash.protos.barber.api

import java.time.Duration
import java.time.Instant

/** Builds one DocumentTemplate and one DocumentData, encodes each, decodes it back and prints it. */
fun main() {
  val template = DocumentTemplate.Builder()
    .template_token("welcome-email")
    .version(3L)
    .locale("en-US")
    .source_signature("name,amount")
    .target_signatures(listOf("email", "sms"))
    .fields(listOf(
      DocumentTemplate.Field(key = "subject", template = "Hi {{name}}"),
      DocumentTemplate.Field(key = "body", template = "You sent {{amount}}")))
    .build()
  // Each Field sets just one value_* argument; setting two throws IllegalArgumentException, as
  // MessagesTest.dataRoundTrip checks.
  val data = DocumentData(
    template_token = "welcome-email",
    fields = listOf(
      DocumentData.Field(key = "name", value_string = "Alice"),
      DocumentData.Field(key = "amount", value_long = 250L),
      DocumentData.Field(key = "wait", value_duration = Duration.ofMinutes(5)),
      DocumentData.Field(key = "sent", value_instant = Instant.parse("2026-01-02T03:04:05Z"))))

  // encode returns a ByteArray, so size is its byte count.
  val templateBytes = DocumentTemplate.ADAPTER.encode(template)
  println("${templateBytes.size} bytes: ${DocumentTemplate.ADAPTER.decode(templateBytes)}")
  val dataBytes = DocumentData.ADAPTER.encode(data)
  println("${dataBytes.size} bytes: ${DocumentData.ADAPTER.decode(dataBytes)}")
}
