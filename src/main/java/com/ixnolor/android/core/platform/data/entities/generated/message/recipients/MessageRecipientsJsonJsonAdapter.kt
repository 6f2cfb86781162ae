/*
 * Reads and writes MessageRecipientsJson, six nullable recipient lists keyed users, groups,
 * branches, courses, learners and instructors. fromJson parses each list into a local through one
 * shared list adapter and sets a flag when its key appears. After the closing brace it builds a
 * new instance and copies only the flagged lists. Every element goes through the adapter Moshi
 * resolves for MessageRecipientInfoJson, so an error inside one entry aborts the whole object.
 * toJson writes the six keys in the order of the options list.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class MessageRecipientsJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageRecipientsJson>() {
  /**
   * The position of each name is the when branch that reads it in fromJson: users is 0 and
   * instructors is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("users", "groups", "branches",
      "courses", "learners", "instructors")

  /**
   * All six lists share this adapter. A JSON null decodes to a null list rather than an empty one.
   */
  private val nullableMutableListOfMessageRecipientInfoJsonAdapter:
      JsonAdapter<MutableList<MessageRecipientInfoJson>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      MessageRecipientInfoJson::class.java), emptySet(), "users")

  /**
   * Example: {"users": [{"id": 4}], "groups": null, "tags": []} gives users a one-element list and
   * groups null with groupsSet true, skips tags, and leaves the other four lists null.
   */
  public override fun fromJson(reader: JsonReader): MessageRecipientsJson {
    var users: MutableList<MessageRecipientInfoJson>? = null
    var groups: MutableList<MessageRecipientInfoJson>? = null
    var branches: MutableList<MessageRecipientInfoJson>? = null
    var courses: MutableList<MessageRecipientInfoJson>? = null
    var learners: MutableList<MessageRecipientInfoJson>? = null
    var instructors: MutableList<MessageRecipientInfoJson>? = null
    // A key that is present, even with a JSON null, overwrites the field; an absent key leaves it
    // null.
    var usersSet = false
    var groupsSet = false
    var branchesSet = false
    var coursesSet = false
    var learnersSet = false
    var instructorsSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated users key replaces the earlier list rather than appending to it; the same
          // holds for the other five branches.
          users = nullableMutableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          usersSet = true
        }
        1 -> {
          groups = nullableMutableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          groupsSet = true
        }
        2 -> {
          branches = nullableMutableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          branchesSet = true
        }
        3 -> {
          courses = nullableMutableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          coursesSet = true
        }
        4 -> {
          learners = nullableMutableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          learnersSet = true
        }
        5 -> {
          instructors = nullableMutableListOfMessageRecipientInfoJsonAdapter.fromJson(reader)
          instructorsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A flagged field is overwritten even with null; an unflagged one keeps its initial value,
    // which for all six fields here is null.
    return MessageRecipientsJson().apply {
      if (usersSet) {
        this.users = users
      }
      if (groupsSet) {
        this.groups = groups
      }
      if (branchesSet) {
        this.branches = branches
      }
      if (coursesSet) {
        this.courses = courses
      }
      if (learnersSet) {
        this.learners = learners
      }
      if (instructorsSet) {
        this.instructors = instructors
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MessageRecipientsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the lists in the fixed order users, groups, branches, courses, learners, instructors,
    // whatever order they were read in.
    writer.beginObject()
    writer.name("users")
    // A null list still reaches the adapter; whether it appears as JSON null or is left out
    // depends on the writer's serializeNulls setting.
    nullableMutableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.users)
    writer.name("groups")
    nullableMutableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.groups)
    writer.name("branches")
    nullableMutableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.branches)
    writer.name("courses")
    nullableMutableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.courses)
    writer.name("learners")
    nullableMutableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.learners)
    writer.name("instructors")
    nullableMutableListOfMessageRecipientInfoJsonAdapter.toJson(writer, value_.instructors)
    writer.endObject()
  }

  /**
   * 43 equals the output length: 21 for the prefix, 21 for the class name, 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MessageRecipientsJson").append(')') }
}
