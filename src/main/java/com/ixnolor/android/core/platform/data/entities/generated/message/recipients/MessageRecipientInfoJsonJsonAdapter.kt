/*
 * Reads and writes MessageRecipientInfoJson. fromJson parses each of the eight keys into a local
 * and keeps a flag per nullable field that records whether its key was present. After the closing
 * brace it builds one new instance and copies over only what was present. id follows a different
 * rule: it is kept in an Int? local, and a missing id leaves the instance's 0. toJson writes all
 * eight keys in the order of the options list.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MessageRecipientInfoJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageRecipientInfoJson>() {
  /**
   * The position of each name is the when branch that reads it in fromJson: id is 0 and
   * message_recip_hash is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "profile_image",
      "seen_time", "status", "subscribed", "replier", "message_recip_hash")

  /**
   * id may not be null; a JSON null for it fails the parse.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "id")

  /**
   * Shared by name, profile_image, status and message_recip_hash.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Used only for seen_time; a JSON null yields null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "seenTime")

  /**
   * Shared by subscribed and replier.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "subscribed")

  /**
   * Because the instance is built only after the whole object is read, it is never seen
   * half-filled, and an exception partway leaves no object behind.
   */
  public override fun fromJson(reader: JsonReader): MessageRecipientInfoJson {
    // Null here means id was absent, since a present null throws in the id branch.
    var id: Int? = null
    var name: String? = null
    var profileImage: String? = null
    var seenTime: Long? = null
    var status: String? = null
    var subscribed: Boolean? = null
    var replier: Boolean? = null
    var messageRecipHash: String? = null
    // A key that is present, even with a JSON null, overwrites the field; an absent key leaves the
    // value a new instance starts with.
    var nameSet = false
    var profileImageSet = false
    var seenTimeSet = false
    var statusSet = false
    var subscribedSet = false
    var replierSet = false
    var messageRecipHashSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key is read again and the later value wins, for id and for every other field.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        2 -> {
          profileImage = nullableStringAdapter.fromJson(reader)
          profileImageSet = true
        }
        3 -> {
          seenTime = nullableLongAdapter.fromJson(reader)
          seenTimeSet = true
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          statusSet = true
        }
        5 -> {
          subscribed = nullableBooleanAdapter.fromJson(reader)
          subscribedSet = true
        }
        6 -> {
          replier = nullableBooleanAdapter.fromJson(reader)
          replierSet = true
        }
        7 -> {
          messageRecipHash = nullableStringAdapter.fromJson(reader)
          messageRecipHashSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id": 7, "status": null, "extra": 1} gives id 7 and status null with statusSet
    // true; extra is skipped, and name and the rest keep their initial values.
    return MessageRecipientInfoJson().apply {
      // The Elvis operator falls back to the initial id, 0, when no id key was read.
      this.id = id ?: this.id
      if (nameSet) {
        this.name = name
      }
      if (profileImageSet) {
        this.profileImage = profileImage
      }
      if (seenTimeSet) {
        this.seenTime = seenTime
      }
      if (statusSet) {
        this.status = status
      }
      if (subscribedSet) {
        this.subscribed = subscribed
      }
      if (replierSet) {
        this.replier = replier
      }
      if (messageRecipHashSet) {
        this.messageRecipHash = messageRecipHash
      }
    }
  }

  /**
   * id is written as a number every time; the nullable fields may be omitted when null, depending
   * on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: MessageRecipientInfoJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("profile_image")
    nullableStringAdapter.toJson(writer, value_.profileImage)
    writer.name("seen_time")
    nullableLongAdapter.toJson(writer, value_.seenTime)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("subscribed")
    nullableBooleanAdapter.toJson(writer, value_.subscribed)
    writer.name("replier")
    nullableBooleanAdapter.toJson(writer, value_.replier)
    writer.name("message_recip_hash")
    nullableStringAdapter.toJson(writer, value_.messageRecipHash)
    writer.endObject()
  }

  /**
   * 46 equals the built string's length: 21 + 24 + 1.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MessageRecipientInfoJson").append(')') }
}
