/*
 * DocumentData and its nested Field are protobuf proto2 messages: a template token plus a list of
 * keyed entries, where each entry carries at most one typed value. Builders collect values and
 * build() turns them into immutable messages. The companion ADAPTER objects compute sizes, encode,
 * decode and redact the messages, and the DocumentData adapter hands each list element to
 * Field.ADAPTER. Tags that decode does not recognize are kept as raw bytes in unknownFields and
 * written out again on encode. equals and hashCode both include those bytes.
 */
package app.cash.protos.barber.api

import app.cash.protos.barber.api.BarberSignature.Type
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import java.time.Duration
import java.time.Instant
import okio.ByteString

/**
 * The message uses tag 1 for template_token and tag 2 for the repeated fields, and any other tag
 * goes to unknownFields; the Message base class receives ADAPTER and those bytes.
 */
class DocumentData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  @JvmField
  val template_token: String? = null,
  fields: List<Field> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DocumentData, DocumentData.Builder>(ADAPTER, unknownFields) {
  /**
   * The constructor parameter of the same name is not stored directly; the stored value is
   * whatever immutableCopyOf returns for it, so callers should treat it as read-only.
   */
  @field:WireField(
    tag = 2,
    adapter = "app.cash.protos.barber.api.DocumentData${'$'}Field#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  @JvmField
  val fields: List<Field> = immutableCopyOf("fields", fields)

  /**
   * Every known field and the unknown bytes go into a fresh Builder, so calling build() on an
   * unchanged builder gives a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.template_token = template_token
    builder.fields = fields
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * The unknown bytes are compared first, so two messages with the same token and fields but
   * different unrecognized tags are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DocumentData) return false
    if (unknownFields != other.unknownFields) return false
    if (template_token != other.template_token) return false
    if (fields != other.fields) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode, and 0 means not yet computed, so a real hash
   * of 0 is computed again on each call. The formula is ((u * 37) + t) * 37 + f, where u, t and f
   * are the unknown-bytes, token and list hashes and a null token counts as 0; Int overflow wraps
   * silently.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (template_token?.hashCode() ?: 0)
      result = result * 37 + fields.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * A null token and an empty list are left out, so a message with neither prints as
   * "DocumentData{}"; only the string token goes through sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (template_token != null) result += """template_token=${sanitize(template_token)}"""
    if (fields.isNotEmpty()) result += """fields=$fields"""
    return result.joinToString(prefix = "DocumentData{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument that is not given keeps its current value, and the result is built through the
   * constructor, so the list passes through immutableCopyOf again.
   */
  fun copy(
    template_token: String? = this.template_token,
    fields: List<Field> = this.fields,
    unknownFields: ByteString = this.unknownFields,
  ): DocumentData = DocumentData(template_token, fields, unknownFields)

  /**
   * The vars are public JvmFields, so Java code can assign them directly without the null check in
   * fields().
   */
  class Builder : Message.Builder<DocumentData, Builder>() {
    @JvmField
    var template_token: String? = null

    @JvmField
    var fields: List<Field> = emptyList()

    fun template_token(template_token: String?): Builder {
      this.template_token = template_token
      return this
    }

    // The list type is non-null in Kotlin, but a Java caller can pass null elements;
    // checkElementsNotNull rejects them before the assignment, so the builder keeps its earlier
    // list.
    fun fields(fields: List<Field>): Builder {
      checkElementsNotNull(fields)
      this.fields = fields
      return this
    }

    // buildUnknownFields returns the bytes that were gathered through addUnknownFields, for
    // example the ones newBuilder copied in.
    override fun build(): DocumentData = DocumentData(
      template_token = template_token,
      fields = fields,
      unknownFields = buildUnknownFields()
    )
  }

  /**
   * A Field holds a key plus a "value" oneof with five alternatives on tags 2 to 6;
   * value_null_type holds a BarberSignature.Type enum constant.
   */
  class Field(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0,
    )
    @JvmField
    val key: String? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      oneofName = "value",
      schemaIndex = 1,
    )
    @JvmField
    val value_string: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      oneofName = "value",
      schemaIndex = 2,
    )
    @JvmField
    val value_long: Long? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DURATION",
      oneofName = "value",
      schemaIndex = 3,
    )
    @JvmField
    val value_duration: Duration? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
      oneofName = "value",
      schemaIndex = 4,
    )
    @JvmField
    val value_instant: Instant? = null,
    @field:WireField(
      tag = 6,
      adapter = "app.cash.protos.barber.api.BarberSignature${'$'}Type#ADAPTER",
      oneofName = "value",
      schemaIndex = 5,
    )
    @JvmField
    val value_null_type: Type? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : Message<Field, Field.Builder>(ADAPTER, unknownFields) {
    /**
     * This check enforces the oneof on every construction path: value_string "a" together with
     * value_long 1 counts 2 and makes require throw IllegalArgumentException. When all five are
     * null the count is 0, which is allowed.
     */
    init {
      require(countNonNull(value_string, value_long, value_duration, value_instant,
          value_null_type) <= 1) {
        "At most one of value_string, value_long, value_duration, value_instant, value_null_type may be non-null"
      }
    }

    /**
     * The values are assigned to the builder's vars directly rather than through the setters,
     * because the setters would null the other alternatives; this message already passed the init
     * check, so at most one value is set.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.key = key
      builder.value_string = value_string
      builder.value_long = value_long
      builder.value_duration = value_duration
      builder.value_instant = value_instant
      builder.value_null_type = value_null_type
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Each oneof alternative is compared separately, so a Field with value_long 0 differs from one
     * with no value.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Field) return false
      if (unknownFields != other.unknownFields) return false
      if (key != other.key) return false
      if (value_string != other.value_string) return false
      if (value_long != other.value_long) return false
      if (value_duration != other.value_duration) return false
      if (value_instant != other.value_instant) return false
      if (value_null_type != other.value_null_type) return false
      return true
    }

    /**
     * The cached-hash scheme matches DocumentData's, folding in key and then the five alternatives
     * in tag order, with null counted as 0.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (key?.hashCode() ?: 0)
        result = result * 37 + (value_string?.hashCode() ?: 0)
        result = result * 37 + (value_long?.hashCode() ?: 0)
        result = result * 37 + (value_duration?.hashCode() ?: 0)
        result = result * 37 + (value_instant?.hashCode() ?: 0)
        result = result * 37 + (value_null_type?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * Only key and value_string go through sanitize; numbers, durations, instants and enum
     * constants print with their own toString.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (key != null) result += """key=${sanitize(key)}"""
      if (value_string != null) result += """value_string=${sanitize(value_string)}"""
      if (value_long != null) result += """value_long=$value_long"""
      if (value_duration != null) result += """value_duration=$value_duration"""
      if (value_instant != null) result += """value_instant=$value_instant"""
      if (value_null_type != null) result += """value_null_type=$value_null_type"""
      return result.joinToString(prefix = "Field{", separator = ", ", postfix = "}")
    }

    /**
     * Setting one alternative without nulling the one already present fails the init check; for
     * example, copy(value_string = "x") on a Field with value_long 5 throws.
     */
    fun copy(
      key: String? = this.key,
      value_string: String? = this.value_string,
      value_long: Long? = this.value_long,
      value_duration: Duration? = this.value_duration,
      value_instant: Instant? = this.value_instant,
      value_null_type: Type? = this.value_null_type,
      unknownFields: ByteString = this.unknownFields,
    ): Field = Field(key, value_string, value_long, value_duration, value_instant, value_null_type,
        unknownFields)

    /**
     * Setting one oneof alternative clears the other four, so the last setter called wins.
     */
    class Builder : Message.Builder<Field, Builder>() {
      @JvmField
      var key: String? = null

      @JvmField
      var value_string: String? = null

      @JvmField
      var value_long: Long? = null

      @JvmField
      var value_duration: Duration? = null

      @JvmField
      var value_instant: Instant? = null

      @JvmField
      var value_null_type: Type? = null

      // The key is outside the oneof, so setting it leaves the current value alone.
      fun key(key: String?): Builder {
        this.key = key
        return this
      }

      // value_long(1).value_string("a") leaves only value_string set, and value_string(null)
      // clears all five alternatives.
      fun value_string(value_string: String?): Builder {
        this.value_string = value_string
        this.value_long = null
        this.value_duration = null
        this.value_instant = null
        this.value_null_type = null
        return this
      }

      fun value_long(value_long: Long?): Builder {
        this.value_long = value_long
        this.value_string = null
        this.value_duration = null
        this.value_instant = null
        this.value_null_type = null
        return this
      }

      fun value_duration(value_duration: Duration?): Builder {
        this.value_duration = value_duration
        this.value_string = null
        this.value_long = null
        this.value_instant = null
        this.value_null_type = null
        return this
      }

      fun value_instant(value_instant: Instant?): Builder {
        this.value_instant = value_instant
        this.value_string = null
        this.value_long = null
        this.value_duration = null
        this.value_null_type = null
        return this
      }

      fun value_null_type(value_null_type: Type?): Builder {
        this.value_null_type = value_null_type
        this.value_string = null
        this.value_long = null
        this.value_duration = null
        this.value_instant = null
        return this
      }

      // If callers assigned several value vars directly, the Field constructor's require throws
      // here and not at assignment time.
      override fun build(): Field = Field(
        key = key,
        value_string = value_string,
        value_long = value_long,
        value_duration = value_duration,
        value_instant = value_instant,
        value_null_type = value_null_type,
        unknownFields = buildUnknownFields()
      )
    }

    companion object {
      /**
       * Both message adapters use the length-delimited wire type, a type URL under
       * type.googleapis.com, proto2 syntax and the source .proto path.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<Field> = object : ProtoAdapter<Field>(
        FieldEncoding.LENGTH_DELIMITED, 
        Field::class, 
        "type.googleapis.com/app.cash.barber.api.DocumentData.Field", 
        PROTO_2, 
        null, 
        "app/cash/barber/api/BarberApi.proto"
      ) {
        // The size is the sum of each field's tagged size plus the unknown bytes; a null value
        // adds 0, so only the key and the one set alternative add anything.
        override fun encodedSize(value: Field): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_string)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.value_long)
          size += ProtoAdapter.DURATION.encodedSizeWithTag(4, value.value_duration)
          size += ProtoAdapter.INSTANT.encodedSizeWithTag(5, value.value_instant)
          size += Type.ADAPTER.encodedSizeWithTag(6, value.value_null_type)
          return size
        }

        // Known fields are written in ascending tag order, null values are skipped, and the
        // preserved unknown bytes come last.
        override fun encode(writer: ProtoWriter, value: Field) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_string)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.value_long)
          ProtoAdapter.DURATION.encodeWithTag(writer, 4, value.value_duration)
          ProtoAdapter.INSTANT.encodeWithTag(writer, 5, value.value_instant)
          Type.ADAPTER.encodeWithTag(writer, 6, value.value_null_type)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse to produce
        // the same layout as the forward encode, with key first and unknown bytes last.
        override fun encode(writer: ReverseProtoWriter, value: Field) {
          writer.writeBytes(value.unknownFields)
          Type.ADAPTER.encodeWithTag(writer, 6, value.value_null_type)
          ProtoAdapter.INSTANT.encodeWithTag(writer, 5, value.value_instant)
          ProtoAdapter.DURATION.encodeWithTag(writer, 4, value.value_duration)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.value_long)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_string)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        }

        // Each local starts as null and is set when its tag is read; a tag that appears twice
        // keeps the later value.
        override fun decode(reader: ProtoReader): Field {
          var key: String? = null
          var value_string: String? = null
          var value_long: Long? = null
          var value_duration: Duration? = null
          var value_instant: Instant? = null
          var value_null_type: Type? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> key = ProtoAdapter.STRING.decode(reader)
              2 -> value_string = ProtoAdapter.STRING.decode(reader)
              3 -> value_long = ProtoAdapter.INT64.decode(reader)
              4 -> value_duration = ProtoAdapter.DURATION.decode(reader)
              5 -> value_instant = ProtoAdapter.INSTANT.decode(reader)
              // An enum number with no matching Type constant is stored back as an unknown varint
              // on tag 6, so it survives re-encoding while value_null_type stays null.
              6 -> try {
                value_null_type = Type.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              else -> reader.readUnknownField(tag)
            }
          }
          // forEachTag returns the bytes collected by readUnknownField and addUnknownField, which
          // become this Field's unknownFields.
          return Field(
            key = key,
            value_string = value_string,
            value_long = value_long,
            value_duration = value_duration,
            value_instant = value_instant,
            value_null_type = value_null_type,
            unknownFields = unknownFields
          )
        }

        // The key, value_string, value_long and value_null_type are kept as they are; the duration
        // and the instant go through their adapters' redact, and unknown bytes are dropped.
        override fun redact(value: Field): Field = value.copy(
          value_duration = value.value_duration?.let(ProtoAdapter.DURATION::redact),
          value_instant = value.value_instant?.let(ProtoAdapter.INSTANT::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    /**
     * The outer adapter encodes tag 1 as a string and tag 2 as repeated Field messages through
     * Field.ADAPTER.asRepeated().
     */
    @JvmField
    val ADAPTER: ProtoAdapter<DocumentData> = object : ProtoAdapter<DocumentData>(
      FieldEncoding.LENGTH_DELIMITED, 
      DocumentData::class, 
      "type.googleapis.com/app.cash.barber.api.DocumentData", 
      PROTO_2, 
      null, 
      "app/cash/barber/api/BarberApi.proto"
    ) {
      // Each list element is counted with its own tag and length prefix, and an empty list adds 0.
      override fun encodedSize(value: DocumentData): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.template_token)
        size += Field.ADAPTER.asRepeated().encodedSizeWithTag(2, value.fields)
        return size
      }

      override fun encode(writer: ProtoWriter, value: DocumentData) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.template_token)
        Field.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.fields)
        writer.writeBytes(value.unknownFields)
      }

      // The order here is the reverse of the forward encode, as in Field's adapter, so both
      // writers produce the same bytes.
      override fun encode(writer: ReverseProtoWriter, value: DocumentData) {
        writer.writeBytes(value.unknownFields)
        Field.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.fields)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.template_token)
      }

      // Each tag-2 occurrence appends one decoded Field in wire order. An exception thrown while
      // decoding a Field, such as a failed require, propagates out of this decode.
      override fun decode(reader: ProtoReader): DocumentData {
        var template_token: String? = null
        val fields = mutableListOf<Field>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> template_token = ProtoAdapter.STRING.decode(reader)
            2 -> fields.add(Field.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DocumentData(
          template_token = template_token,
          fields = fields,
          unknownFields = unknownFields
        )
      }

      // Each Field is redacted through Field.ADAPTER, template_token is kept unchanged, and the
      // unknown bytes are dropped.
      override fun redact(value: DocumentData): DocumentData = value.copy(
        fields = value.fields.redactElements(Field.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
