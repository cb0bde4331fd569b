/*
 * Defines a Wire protocol buffer message with no declared fields, so the only data an instance
 * holds is its unknown-field bytes. Those bytes pass unchanged through the builder, copy, encode
 * and decode paths. The nested enum maps the wire integers 0 through 4 to named constants for use
 * by other messages.
 */
package app.cash.protos.barber.api

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

class BarberSignature(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<BarberSignature, BarberSignature.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    // Copying the unknown fields into the builder keeps unrecognized bytes when a message is
    // rebuilt, since the message has no other state.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BarberSignature) return false
    // Equality rests only on the unknown bytes, so two instances decoded from empty input compare
    // equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    return unknownFields.hashCode()
  }

  override fun toString(): String {
    return "BarberSignature{}"
  }

  fun copy(unknownFields: ByteString = this.unknownFields): BarberSignature =
      BarberSignature(unknownFields)

  class Builder : Message.Builder<BarberSignature, Builder>() {
    override fun build(): BarberSignature {
      return BarberSignature(buildUnknownFields())
    }
  }

  enum class Type(
    override val value: Int
  ) : WireEnum {
    TYPE_DO_NOT_USE(0),

    STRING(1),

    LONG(2),

    DURATION(3),

    INSTANT(4);

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(
          Type::class,
          Syntax.PROTO_2,
          TYPE_DO_NOT_USE
      ) {
        override fun fromValue(value: Int): Type? = Type.fromValue(value)
      }

      @JvmStatic
      fun fromValue(value: Int): Type? = when (value) {
        0 -> TYPE_DO_NOT_USE
        1 -> STRING
        2 -> LONG
        3 -> DURATION
        4 -> INSTANT
        else -> null
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<BarberSignature> = object : ProtoAdapter<BarberSignature>(
        FieldEncoding.LENGTH_DELIMITED,
        BarberSignature::class,
        "type.googleapis.com/app.cash.barber.api.BarberSignature",
        Syntax.PROTO_2,
        null,
        "app/cash/barber/api/BarberApi.proto"
    ) {
      // The size is just the raw unknown byte count, because there are no declared fields to add
      // to it.
      override fun encodedSize(value: BarberSignature): Int = value.unknownFields.size

      override fun encode(writer: ProtoWriter, value: BarberSignature) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: BarberSignature) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BarberSignature {
        // Every tag is read as unknown and the collected bytes are returned, so any field present
        // on the wire is kept verbatim for re-encoding.
        val unknownFields = reader.forEachTag { tag -> reader.readUnknownField(tag) }
        return BarberSignature(
            unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown bytes, which leaves an empty message that encodes to zero
      // bytes.
      override fun redact(value: BarberSignature): BarberSignature = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
