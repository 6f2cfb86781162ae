/*
 * Converts MessageSearchRecipientsJson to and from a JSON object with four recipient-list keys and
 * two boolean flags. fromJson reads keys in any order into locals and records whether each key
 * appeared. It then builds the object with its no-arg constructor and copies over only the keys
 * that were present. toJson always emits all six keys in a fixed order. The Options table and the
 * when branches share index positions, so the two must be changed together.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class MessageSearchRecipientsJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageSearchRecipientsJson>() {
  /**
   * Index order here is what selectName returns: branches is 0 and system_admins is 5, and the
   * when below keys off these numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("branches", "courses", "groups",
      "users", "all_users", "system_admins")

  /**
   * One list adapter serves all four list keys, since each holds a List of
   * MessageRecipientInfoJson; a JSON null yields a null list.
   */
  private val nullableListOfMessageRecipientInfoJsonAdapter:
      JsonAdapter<List<MessageRecipientInfoJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MessageRecipientInfoJson::class.java), emptySet(), "_branches")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "all_users")

  public override fun fromJson(reader: JsonReader): MessageSearchRecipientsJson {
    reader.beginObject()
    var branches: List<MessageRecipientInfoJson>? = null
    var courses: List<MessageRecipientInfoJson>? = null
    var groups: List<MessageRecipientInfoJson>? = null
    var users: List<MessageRecipientInfoJson>? = null
    var allUsers: Boolean? = null
    var systemAdmins: Boolean? = null
    // The Set flags separate a missing key from one given as JSON null: {"users":null} assigns
    // null, while leaving users out keeps whatever the constructor set.
    var branchesSet = false
    var coursesSet = false
    var groupsSet = false
    var usersSet = false
    var allUsersSet = false
    var systemAdminsSet = false
    // A repeated key is read again, and the later value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          branches = nullableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          branchesSet = true
        }
        1 -> {
          courses = nullableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          coursesSet = true
        }
        2 -> {
          groups = nullableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          groupsSet = true
        }
        3 -> {
          users = nullableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          usersSet = true
        }
        4 -> {
          allUsers = nullableBooleanAdapter.fromJson(reader)
          allUsersSet = true
        }
        5 -> {
          systemAdmins = nullableBooleanAdapter.fromJson(reader)
          systemAdminsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties are assigned only after endObject, so a malformed object throws before any
    // instance is returned.
    return MessageSearchRecipientsJson().apply {
      if (branchesSet) {
        this.branches = branches
      }
      if (coursesSet) {
        this.courses = courses
      }
      if (groupsSet) {
        this.groups = groups
      }
      if (usersSet) {
        this.users = users
      }
      if (allUsersSet) {
        this.allUsers = allUsers
      }
      if (systemAdminsSet) {
        this.systemAdmins = systemAdmins
      }
    }
  }

  /**
   * Null properties are passed through as nulls; with Moshi's default writer settings such
   * name-null pairs are left out of the output.
   */
  public override fun toJson(writer: JsonWriter, value_: MessageSearchRecipientsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("branches")
    nullableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.branches)
    writer.name("courses")
    nullableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.courses)
    writer.name("groups")
    nullableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.groups)
    writer.name("users")
    nullableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.users)
    writer.name("all_users")
    nullableBooleanAdapter.toJson(writer, value_.allUsers)
    writer.name("system_admins")
    nullableBooleanAdapter.toJson(writer, value_.systemAdmins)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("MessageSearchRecipientsJson").append(')') }
}
