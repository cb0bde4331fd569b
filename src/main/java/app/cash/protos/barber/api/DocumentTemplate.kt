/*
 * DocumentTemplate is an immutable proto2 message that holds a template token, a version, a
 * locale, a source signature, a list of target signature strings and a list of nested Field
 * messages, each pairing a key with a template string. Values are made through the constructor,
 * copy() or a Builder; newBuilder() turns a message back into a Builder, and build() turns it into
 * a new message. Each companion ADAPTER reads and writes the protobuf wire format. Tags that the
 * decoder does not recognise are kept as raw bytes in unknownFields and written out again on
 * encode. They are dropped by redact.
 */
package app.cash.protos.barber.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * The scalar parameters are nullable, and null means the field is absent. The two list parameters
 * are wrapped with immutableCopyOf in the property initialisers below, not stored directly.
 */
class DocumentTemplate(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 0)
  @JvmField
  val template_token: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", schemaIndex = 1)
  @JvmField
  val version: Long? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 2)
  @JvmField
  val locale: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 3)
  @JvmField
  val source_signature: String? = null,
  target_signatures: List<String> = emptyList(),
  fields: List<Field> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DocumentTemplate, DocumentTemplate.Builder>(ADAPTER, unknownFields) {
  /**
   * This is tag 5, a repeated field. Decoding appends one element for each tag 5 entry it meets,
   * so the list keeps the order in which the entries appear on the wire.
   */
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED, schemaIndex = 4)
  @JvmField
  val target_signatures: List<String> = immutableCopyOf("target_signatures", target_signatures)

  /**
   * The ${'$'} inside the string literal yields a literal dollar sign, so the adapter reference
   * names the nested Field class's ADAPTER.
   */
  @field:WireField(tag = 6, adapter = "app.cash.protos.barber.api.DocumentTemplate${'$'}Field#ADAPTER",
      label = WireField.Label.REPEATED, schemaIndex = 5)
  @JvmField
  val fields: List<Field> = immutableCopyOf("fields", fields)

  /**
   * Each field reference is copied into a fresh Builder, and unknownFields are carried over, so
   * calling build() at once gives a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.template_token = template_token
    builder.version = version
    builder.locale = locale
    builder.source_signature = source_signature
    builder.target_signatures = target_signatures
    builder.fields = fields
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same known fields but different
   * unknownFields are not equal. The lists are compared with List equality, so element order
   * matters.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DocumentTemplate) return false
    if (unknownFields != other.unknownFields) return false
    if (template_token != other.template_token) return false
    if (version != other.version) return false
    if (locale != other.locale) return false
    if (source_signature != other.source_signature) return false
    if (target_signatures != other.target_signatures) return false
    if (fields != other.fields) return false
    return true
  }

  /**
   * The hash is cached in the hashCode property inherited from Message. The value 0 means "not
   * computed yet", so a message whose hash really comes out as 0 is recomputed on every call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, with 0 for a null field.
      result = result * 37 + (template_token?.hashCode() ?: 0)
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + (locale?.hashCode() ?: 0)
      result = result * 37 + (source_signature?.hashCode() ?: 0)
      // A List hash depends on element order, which matches equals comparing the lists in order.
      result = result * 37 + target_signatures.hashCode()
      result = result * 37 + fields.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only non-null scalars and non-empty lists are printed. For example, a message with only
   * version = 3 prints DocumentTemplate{version=3}, and an empty message prints
   * DocumentTemplate{}.
   */
  public override fun toString(): String {
      val result = mutableListOf<String>()
      if (template_token != null) {
          result.add("template_token=" + sanitize(template_token))
      }
      if (version != null) {
          result.add("version=" + version)
      }
      if (locale != null) {
          result.add("locale=" + sanitize(locale))
      }
      if (source_signature != null) {
          result.add("source_signature=" + sanitize(source_signature))
      }
      if (target_signatures.isNotEmpty()) {
          result.add("target_signatures=" + sanitize(target_signatures))
      }
      if (fields.isNotEmpty()) {
          // Each element is printed through Field.toString, which applies sanitize to that
          // element's own strings.
          result.add("fields=" + fields)
      }
      return result.joinToString(prefix = "DocumentTemplate{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument that is left out keeps the current value, and that includes unknownFields.
   * Passing ByteString.EMPTY for unknownFields is how redact drops them.
   */
  fun copy(
    template_token: String? = this.template_token,
    version: Long? = this.version,
    locale: String? = this.locale,
    source_signature: String? = this.source_signature,
    target_signatures: List<String> = this.target_signatures,
    fields: List<Field> = this.fields,
    unknownFields: ByteString = this.unknownFields
  ): DocumentTemplate = DocumentTemplate(
  template_token,
  version,
  locale,
  source_signature,
  target_signatures,
  fields,
  unknownFields)

  /**
   * Each setter stores its value and returns the same Builder, so calls can be chained. Nothing is
   * checked until the list setters are called.
   */
  class Builder : Message.Builder<DocumentTemplate, Builder>() {
    @JvmField
    var template_token: String? = null

    @JvmField
    var version: Long? = null

    @JvmField
    var locale: String? = null

    @JvmField
    var source_signature: String? = null

    // Both lists start empty, so build() without any setter calls gives empty lists rather than
    // null.
    @JvmField
    var target_signatures: List<String> = emptyList()

    @JvmField
    var fields: List<Field> = emptyList()

    fun template_token(template_token: String?): Builder {
      this.template_token = template_token
      return this
    }

    fun version(version: Long?): Builder {
      this.version = version
      return this
    }

    fun locale(locale: String?): Builder {
      this.locale = locale
      return this
    }

    fun source_signature(source_signature: String?): Builder {
      this.source_signature = source_signature
      return this
    }

    // checkElementsNotNull rejects a list that contains null before it is stored. Assigning the
    // public @JvmField directly skips this check.
    fun target_signatures(target_signatures: List<String>): Builder {
      checkElementsNotNull(target_signatures)
      this.target_signatures = target_signatures
      return this
    }

    fun fields(fields: List<Field>): Builder {
      checkElementsNotNull(fields)
      this.fields = fields
      return this
    }

    // buildUnknownFields() supplies the bytes gathered by addUnknownFields, for example those
    // carried over from newBuilder().
    public override fun build(): DocumentTemplate = DocumentTemplate(
        template_token,
        version,
        locale,
        source_signature,
        target_signatures,
        fields,
        buildUnknownFields())
  }

  /**
   * A key paired with its template body.
   */
  class Field(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 0)
    @JvmField
    val key: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 1)
    @JvmField
    val template: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : Message<Field, Field.Builder>(ADAPTER, unknownFields) {
    /**
     * As in the outer message, a Builder made here and built at once gives an equal Field, unknown
     * bytes included.
     */
    public override fun newBuilder(): Builder {
      val builder = Builder()
      builder.key = key
      builder.template = template
      builder.addUnknownFields(unknownFields)
      return builder
    }

    /**
     * Both key and template must match, along with the unknown bytes. A null key equals only
     * another null key.
     */
    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Field) return false
      if (unknownFields != other.unknownFields) return false
      if (key != other.key) return false
      if (template != other.template) return false
      return true
    }

    /**
     * The same cached-hash scheme is used as in the outer class: unknownFields first, then key,
     * then template, with 0 for null. A result of 0 is never kept as cached.
     */
    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (key?.hashCode() ?: 0)
        result = result * 37 + (template?.hashCode() ?: 0)
        hashCode = result
      }
      return result
    }

    /**
     * A Field with both values null prints Field{}.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        if (key != null) {
            result.add("key=" + sanitize(key))
        }
        if (template != null) {
            result.add("template=" + sanitize(template))
        }
        return result.joinToString(prefix = "Field{", separator = ", ", postfix = "}")
    }

    fun copy(
      key: String? = this.key,
      template: String? = this.template,
      unknownFields: ByteString = this.unknownFields
    ): Field = Field(key, template, unknownFields)

    /**
     * The setters accept null. In that case the resulting Field simply leaves that tag out when it
     * is encoded.
     */
    class Builder : Message.Builder<Field, Builder>() {
      @JvmField
      var key: String? = null

      @JvmField
      var template: String? = null

      fun key(key: String?): Builder {
        this.key = key
        return this
      }

      fun template(template: String?): Builder {
        this.template = template
        return this
      }

      // Unknown bytes added through addUnknownFields are passed through to the new Field.
      public override fun build(): Field = Field(key, template, buildUnknownFields())
    }

    /**
     * The adapter writes Field as a length-delimited proto2 message under the type URL given
     * below.
     */
    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Field> = object : ProtoAdapter<Field>(
        FieldEncoding.LENGTH_DELIMITED, 
        Field::class, 
        "type.googleapis.com/app.cash.barber.api.DocumentTemplate.Field", 
        Syntax.PROTO_2, 
        null, 
        "app/cash/barber/api/BarberApi.proto"
      ) {
        // A null key or template adds nothing to the size. The total must match exactly what
        // encode writes, because an enclosing message writes this size as the length prefix.
        public override fun encodedSize(value: Field): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.template)
          return size
        }

        // Known tags are written in ascending order and the raw unknown bytes are appended last.
        public override fun encode(writer: ProtoWriter, value: Field) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.template)
          writer.writeBytes(value.unknownFields)
        }

        // A ReverseProtoWriter builds its output back to front. That is why unknownFields are
        // written first and tag 1 last: this yields the same byte order as the forward encode
        // above.
        public override fun encode(writer: ReverseProtoWriter, value: Field) {
          writer.writeBytes(value.unknownFields)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.template)
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
        }

        // forEachTag reads each tag until the end of this message and returns the bytes of the
        // tags that were passed to readUnknownField. If tag 1 or tag 2 appears more than once, the
        // last value wins.
        public override fun decode(reader: ProtoReader): Field {
          var key: String? = null
          var template: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> key = ProtoAdapter.STRING.decode(reader)
              2 -> template = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Field(
            key = key,
            template = template,
            unknownFields = unknownFields
          )
        }

        // Field declares no redacted fields, so redaction only clears unknownFields and keeps the
        // key and template.
        public override fun redact(value: Field): Field = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * This is the top-level adapter for DocumentTemplate. It is the ADAPTER passed to Message in the
   * constructor, so every encode and decode of this type goes through it.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DocumentTemplate> = object : ProtoAdapter<DocumentTemplate>(
      FieldEncoding.LENGTH_DELIMITED, 
      DocumentTemplate::class, 
      "type.googleapis.com/app.cash.barber.api.DocumentTemplate", 
      Syntax.PROTO_2, 
      null, 
      "app/cash/barber/api/BarberApi.proto"
    ) {
      // Each repeated element is counted with its own tag. For example, two target signatures add
      // two tagged strings, and an empty list adds 0.
      public override fun encodedSize(value: DocumentTemplate): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.template_token)
        size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.locale)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.source_signature)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.target_signatures)
        size += Field.ADAPTER.asRepeated().encodedSizeWithTag(6, value.fields)
        return size
      }

      // Tags are written in ascending order, 1 to 6, and the unknown bytes are appended after
      // them. This order must match the one that encodedSize measures.
      public override fun encode(writer: ProtoWriter, value: DocumentTemplate) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.template_token)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.locale)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.source_signature)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.target_signatures)
        Field.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.fields)
        writer.writeBytes(value.unknownFields)
      }

      // The steps run in the reverse of the forward encode because the writer fills its buffer
      // from the end.
      public override fun encode(writer: ReverseProtoWriter, value: DocumentTemplate) {
        writer.writeBytes(value.unknownFields)
        Field.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.fields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.target_signatures)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.source_signature)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.locale)
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.template_token)
      }

      // Scalars start as null so that missing tags stay absent. The lists are mutable while
      // reading and are handed to the constructor once the end of the message is reached.
      public override fun decode(reader: ProtoReader): DocumentTemplate {
        var template_token: String? = null
        var version: Long? = null
        var locale: String? = null
        var source_signature: String? = null
        val target_signatures = mutableListOf<String>()
        val fields = mutableListOf<Field>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> template_token = ProtoAdapter.STRING.decode(reader)
            2 -> version = ProtoAdapter.INT64.decode(reader)
            3 -> locale = ProtoAdapter.STRING.decode(reader)
            4 -> source_signature = ProtoAdapter.STRING.decode(reader)
            // Each tag 5 entry adds one string. Repeated tags are accumulated, not overwritten
            // like the scalars above.
            5 -> target_signatures.add(ProtoAdapter.STRING.decode(reader))
            // Each tag 6 entry is decoded as a full nested Field, including that Field's own
            // unknown bytes.
            6 -> fields.add(Field.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DocumentTemplate(
          template_token = template_token,
          version = version,
          locale = locale,
          source_signature = source_signature,
          target_signatures = target_signatures,
          fields = fields,
          unknownFields = unknownFields
        )
      }

      // redactElements runs Field.ADAPTER.redact on each element, so the nested unknown bytes are
      // cleared too. The scalars and the target signatures are kept as they are.
      public override fun redact(value: DocumentTemplate): DocumentTemplate = value.copy(
        fields = value.fields.redactElements(Field.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * serialVersionUID is fixed at 0 for the serialized form.
     */
    private const val serialVersionUID: Long = 0L
  }
}
