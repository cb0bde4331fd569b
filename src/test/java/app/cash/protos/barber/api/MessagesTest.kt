/*
 * Tests the generated Barber messages through their Wire ProtoAdapters. The template() and data()
 * factories attach the same unknown-field bytes to the message and to its first nested Field. Each
 * test can then see whether those bytes survive encoding, copying, redaction and Java
 * serialization. assertRoundTrip is the shared check that decoding, encodedSize and a streaming
 * ProtoWriter all agree with one encoding.
 */
package app.cash.protos.barber.api

import app.cash.protos.barber.api.BarberSignature.Type
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Duration
import java.time.Instant
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class MessagesTest {
  // Tag 9, varint 7: declared by none of the messages.
  private val unknown = "4807".decodeHex()

  /**
   * The unknownFields argument goes on both the message and its first Field, so passing EMPTY
   * gives the expected result of redact.
   */
  private fun template(version: Long = 3L, unknownFields: ByteString = unknown) = DocumentTemplate(
    template_token = "tok", version = version, locale = "en-US", source_signature = "sig",
    target_signatures = listOf("email", "sms"),
    fields = listOf(
      DocumentTemplate.Field("subject", "Hi", unknownFields), DocumentTemplate.Field("body", "Bye")),
    unknownFields = unknownFields)

  /**
   * One Field per oneof case, including a negative long, a Duration and an Instant with
   * nanoseconds, a negative epoch second, and the enum case.
   */
  private fun data(unknownFields: ByteString = unknown) = DocumentData("tok", listOf(
    DocumentData.Field("s", value_string = "a", unknownFields = unknownFields),
    DocumentData.Field("l", value_long = -2L),
    DocumentData.Field("d", value_duration = Duration.ofSeconds(5, 7)),
    DocumentData.Field("i", value_instant = Instant.ofEpochSecond(-1, 5)),
    DocumentData.Field("n", value_null_type = Type.LONG)), unknownFields)

  /** Decodes back equal; encodedSize and the forward ProtoWriter agree with ADAPTER.encode. */
  private fun <M : Any> assertRoundTrip(adapter: ProtoAdapter<M>, value: M) {
    val bytes = adapter.encodeByteString(value)
    assertEquals(value, adapter.decode(bytes))
    // A size computed apart from the writer must equal the real byte count.
    assertEquals(bytes.size, adapter.encodedSize(value))
    val buffer = Buffer()
    adapter.encode(ProtoWriter(buffer), value)
    // The streaming ProtoWriter must produce the same bytes as encodeByteString.
    assertEquals(bytes, buffer.readByteString())
  }

  @Test fun templateRoundTrip() {
    assertRoundTrip(DocumentTemplate.ADAPTER, template())
    // An unknown tag read before the known ones is written back after them.
    val decoded = DocumentTemplate.ADAPTER.decode("48070a0161".decodeHex())
    assertEquals("a", decoded.template_token)
    assertEquals(unknown, decoded.unknownFields)
    assertEquals("0a01614807".decodeHex(), decoded.encodeByteString())
  }

  @Test fun dataRoundTrip() {
    assertRoundTrip(DocumentData.ADAPTER, data())
    // A Type number that the enum lacks stays as an unknown varint under tag 6.
    val field = DocumentData.Field.ADAPTER.decode("300c".decodeHex())
    // The unmatched number reads as null, yet its bytes stay in unknownFields and are written back
    // unchanged.
    assertNull(field.value_null_type)
    assertEquals("300c".decodeHex(), field.unknownFields)
    assertEquals("300c".decodeHex(), field.encodeByteString())
    // Two oneof values are refused, built or decoded.
    assertThrows<IllegalArgumentException> { DocumentData.Field(value_string = "a", value_long = 1L) }
    assertThrows<IllegalArgumentException> {
      DocumentData.Field.ADAPTER.decode("1201611801".decodeHex())
    }
  }

  @Test fun signature() {
    val bytes = "0a01611005".decodeHex()
    // Re-encoding must reproduce the input bytes exactly.
    assertEquals(bytes, BarberSignature.ADAPTER.decode(bytes).encodeByteString())
    for (type in Type.values()) {
      assertEquals(type, Type.fromValue(type.value))
      assertEquals(type, Type.ADAPTER.decode(Type.ADAPTER.encode(type)))
    }
    assertEquals("04".decodeHex(), Type.ADAPTER.encodeByteString(Type.INSTANT))
    // fromValue answers null for a number with no constant, while ADAPTER.decode throws.
    assertNull(Type.fromValue(5))
    assertThrows<ProtoAdapter.EnumConstantNotFoundException> { Type.ADAPTER.decode("05".decodeHex()) }
  }

  @Test fun edit() {
    // newBuilder and copy keep unknownFields, so changing only version must match a template built
    // with version 4.
    assertEquals(template(version = 4L), template().newBuilder().version(4L).build())
    assertEquals(template(version = 4L), template().copy(version = 4L))
    val field = data().fields[0]
    assertEquals(DocumentData.Field("k", value_string = "a", unknownFields = unknown),
      field.newBuilder().key("k").build())
    assertEquals(DocumentData("t", data().fields, unknown), data().copy(template_token = "t"))
    // The Builder lets the last oneof setter win instead of throwing as the constructor does.
    assertEquals(DocumentData.Field(value_long = 1L),
      DocumentData.Field.Builder().value_string("a").value_long(1L).build())
  }

  @Test fun redact() {
    // Redaction clears unknown fields on the message and its nested Fields.
    assertEquals(template(unknownFields = ByteString.EMPTY), DocumentTemplate.ADAPTER.redact(template()))
    assertEquals(data(unknownFields = ByteString.EMPTY), DocumentData.ADAPTER.redact(data()))
  }

  @Test fun printAndCompare() {
    val printed = DocumentTemplate(template_token = "a,b", target_signatures = listOf("x,y", "z"),
      fields = listOf(DocumentTemplate.Field(key = "k")))
    // Commas inside string values are escaped with a backslash, and unset fields are left out.
    assertEquals("""DocumentTemplate{template_token=a\,b, target_signatures=[x\,y, z], fields=[Field{key=k}]}""",
      printed.toString())
    assertEquals("""Field{key=k, value_string=a\,b}""", DocumentData.Field("k", value_string = "a,b").toString())
    for (message in listOf(template(), data())) {
      val decoded = message.adapter.decode(message.encode())
      assertEquals(message, decoded)
      assertEquals(message.hashCode(), decoded.hashCode())
      // Unknown fields count in equals, so clearing them gives an unequal message.
      assertNotEquals(message, message.newBuilder().clearUnknownFields().build())
    }
  }

  @Test fun javaSerialization() {
    val bytes = ByteArrayOutputStream()
    // The copy read back keeps its unknown fields and equals a fresh data().
    ObjectOutputStream(bytes).use { it.writeObject(data()) }
    assertEquals(data(), ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject())
  }
}
