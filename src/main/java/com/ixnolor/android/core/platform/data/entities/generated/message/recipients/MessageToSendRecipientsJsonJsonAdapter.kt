/*
 * Reads and writes MessageToSendRecipientsJson as a JSON object with five ID string keys and two
 * boolean flags. fromJson walks the object once and matches each name against a prebuilt Options
 * table. It stores decoded values in locals with a flag per key, and only then creates the object
 * and assigns the keys that appeared. toJson writes all seven keys in alphabetical order, whether
 * or not they were set. Unknown keys are skipped on read.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MessageToSendRecipientsJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageToSendRecipientsJson>() {
  /**
   * Positions matter: all_users is 0 and user_ids is 6, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("all_users", "branch_ids",
      "group_ids", "instructor_course_ids", "members_course_ids", "system_admins", "user_ids")

  /**
   * The boxed Boolean type makes this adapter accept JSON null, so both flags may come back null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "all_users")

  /**
   * Shared by all five ID keys; values are kept as raw strings, with no splitting or numeric
   * parsing here.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "branch_ids")

  public override fun fromJson(reader: JsonReader): MessageToSendRecipientsJson {
    reader.beginObject()
    var allUsers: Boolean? = null
    var branchIds: String? = null
    var groupIds: String? = null
    var instructorCourseIds: String? = null
    var membersCourseIds: String? = null
    var systemAdmins: Boolean? = null
    var userIds: String? = null
    var allUsersSet = false
    var branchIdsSet = false
    var groupIdsSet = false
    var instructorCourseIdsSet = false
    var membersCourseIdsSet = false
    var systemAdminsSet = false
    var userIdsSet = false
    // The loop ends at the object's closing brace; for {} hasNext is false at once, which yields
    // an instance with every property null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          allUsers = nullableBooleanAdapter.fromJson(reader)
          allUsersSet = true
        }
        1 -> {
          branchIds = nullableStringAdapter.fromJson(reader)
          branchIdsSet = true
        }
        2 -> {
          groupIds = nullableStringAdapter.fromJson(reader)
          groupIdsSet = true
        }
        3 -> {
          instructorCourseIds = nullableStringAdapter.fromJson(reader)
          instructorCourseIdsSet = true
        }
        4 -> {
          membersCourseIds = nullableStringAdapter.fromJson(reader)
          membersCourseIdsSet = true
        }
        5 -> {
          systemAdmins = nullableBooleanAdapter.fromJson(reader)
          systemAdminsSet = true
        }
        6 -> {
          userIds = nullableStringAdapter.fromJson(reader)
          userIdsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Because every default is null, an absent key and an explicit JSON null end up the same here.
    return MessageToSendRecipientsJson().apply {
      if (allUsersSet) {
        this.allUsers = allUsers
      }
      if (branchIdsSet) {
        this.branchIds = branchIds
      }
      if (groupIdsSet) {
        this.groupIds = groupIds
      }
      if (instructorCourseIdsSet) {
        this.instructorCourseIds = instructorCourseIds
      }
      if (membersCourseIdsSet) {
        this.membersCourseIds = membersCourseIds
      }
      if (systemAdminsSet) {
        this.systemAdmins = systemAdmins
      }
      if (userIdsSet) {
        this.userIds = userIds
      }
    }
  }

  /**
   * Writes every key, even null-valued ones; a default JsonWriter drops those pairs, so only
   * non-null fields appear in the output.
   */
  public override fun toJson(writer: JsonWriter, value_: MessageToSendRecipientsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("all_users")
    nullableBooleanAdapter.toJson(writer, value_.allUsers)
    writer.name("branch_ids")
    nullableStringAdapter.toJson(writer, value_.branchIds)
    writer.name("group_ids")
    nullableStringAdapter.toJson(writer, value_.groupIds)
    writer.name("instructor_course_ids")
    nullableStringAdapter.toJson(writer, value_.instructorCourseIds)
    writer.name("members_course_ids")
    nullableStringAdapter.toJson(writer, value_.membersCourseIds)
    writer.name("system_admins")
    nullableBooleanAdapter.toJson(writer, value_.systemAdmins)
    writer.name("user_ids")
    nullableStringAdapter.toJson(writer, value_.userIds)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MessageToSendRecipientsJson").append(')') }
}
