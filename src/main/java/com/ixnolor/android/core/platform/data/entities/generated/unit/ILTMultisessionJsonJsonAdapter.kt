/*
 * Converts ILTMultisessionJson to and from a JSON object with fourteen keys. fromJson reads each
 * value into a local plus a Set flag, then constructs an empty ILTMultisessionJson and copies only
 * the values whose keys were present, so absent keys keep the class defaults. id is the one
 * non-nullable field: a null id is rejected, and a missing id stays at 0. toJson writes all
 * fourteen keys in the options order. The constructor resolves each adapter once, and every call
 * reuses them.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.SessionMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ILTMultisessionJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ILTMultisessionJson>() {

  /**
   * Each name's position is the index selectName returns, from 0 for "instructor" through 13 for
   * "start_timestamp", and the fromJson branches are keyed on these positions. Keys are the JSON
   * snake_case names; for example, "duration_minutes" fills durationMinutes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("instructor", "registration",
      "sessions", "capacity", "color", "description", "duration_minutes", "id", "location",
      "multiname", "name", "registered_users", "session_type", "start_timestamp")

  private val instructorAdapter: JsonAdapter<InstructorJson?> =
      moshi.adapter(InstructorJson::class.java, emptySet(), "_instructor")

  private val registrationAdapter: JsonAdapter<ILTRegistrationJson?> =
      moshi.adapter(ILTRegistrationJson::class.java, emptySet(), "_registration")

  private val sessionsAdapter: JsonAdapter<List<ILTSessionJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ILTSessionJson::class.java),
      emptySet(), "_sessions")

  /**
   * Boxed Int adapter that accepts JSON null. It is shared by capacity, duration_minutes and
   * registered_users.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "capacity")

  /**
   * One String adapter serves color, description, location, multiname and name.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "color")

  /**
   * Adapter for the primitive Int type, used only for id, which the class declares as a non-null
   * Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val sessionTypeAdapter: JsonAdapter<SessionMode?> =
      moshi.adapter(SessionMode::class.java, emptySet(), "session_type")

  private val startTimestampAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "start_timestamp")

  override fun fromJson(reader: JsonReader): ILTMultisessionJson {
    var _instructor: InstructorJson? = null
    var _registration: ILTRegistrationJson? = null
    var _sessions: List<ILTSessionJson>? = null
    var _capacity: Int? = null
    var _color: String? = null
    var _description: String? = null
    var _durationMinutes: Int? = null
    // Kept nullable so that "not seen" can be told apart from a parsed value; id has no Set flag
    // because this null does that job.
    var _id: Int? = null
    var _location: String? = null
    var _multiname: String? = null
    var _name: String? = null
    var _registeredUsers: Int? = null
    var _sessionType: SessionMode? = null
    var _startTimestamp: Long? = null
    var instructorSet: Boolean = false
    var registrationSet: Boolean = false
    var sessionsSet: Boolean = false
    var capacitySet: Boolean = false
    var colorSet: Boolean = false
    var descriptionSet: Boolean = false
    var durationMinutesSet: Boolean = false
    var locationSet: Boolean = false
    var multinameSet: Boolean = false
    var nameSet: Boolean = false
    var registeredUsersSet: Boolean = false
    var sessionTypeSet: Boolean = false
    var startTimestampSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _instructor
          _instructor = instructorAdapter.fromJson(reader)
          instructorSet = true
        }
        1 -> {
          // _registration
          _registration = registrationAdapter.fromJson(reader)
          registrationSet = true
        }
        2 -> {
          // _sessions
          _sessions = sessionsAdapter.fromJson(reader)
          sessionsSet = true
        }
        3 -> {
          // _capacity
          _capacity = integerAdapter.fromJson(reader)
          capacitySet = true
        }
        4 -> {
          // _color
          _color = stringAdapter.fromJson(reader)
          colorSet = true
        }
        5 -> {
          // _description
          _description = stringAdapter.fromJson(reader)
          descriptionSet = true
        }
        6 -> {
          // _durationMinutes
          _durationMinutes = integerAdapter.fromJson(reader)
          durationMinutesSet = true
        }
        7 -> {
          // _id
          val id = intAdapter.fromJson(reader)
          // A null from the adapter for "id" fails here through Util.unexpectedNull, which raises
          // a JsonDataException naming the field and reader path instead of storing null into a
          // non-null property.
          _id = id
              ?: throw Util.unexpectedNull("id", "id", reader)
        }
        8 -> {
          // _location
          _location = stringAdapter.fromJson(reader)
          locationSet = true
        }
        9 -> {
          // _multiname
          _multiname = stringAdapter.fromJson(reader)
          multinameSet = true
        }
        10 -> {
          // _name
          _name = stringAdapter.fromJson(reader)
          nameSet = true
        }
        11 -> {
          // _registeredUsers
          _registeredUsers = integerAdapter.fromJson(reader)
          registeredUsersSet = true
        }
        12 -> {
          // _sessionType
          _sessionType = sessionTypeAdapter.fromJson(reader)
          sessionTypeSet = true
        }
        13 -> {
          // _startTimestamp
          _startTimestamp = startTimestampAdapter.fromJson(reader)
          startTimestampSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, so extra keys in the input
          // do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ILTMultisessionJson()
    if (instructorSet) {
      result.instructor = _instructor
    }
    if (registrationSet) {
      result.registration = _registration
    }
    if (sessionsSet) {
      result.sessions = _sessions
    }
    // Example: {"capacity": null} sets capacitySet, so capacity is assigned null; {} leaves
    // capacitySet false, and capacity keeps the constructor default.
    if (capacitySet) {
      result.capacity = _capacity
    }
    if (colorSet) {
      result.color = _color
    }
    if (descriptionSet) {
      result.description = _description
    }
    if (durationMinutesSet) {
      result.durationMinutes = _durationMinutes
    }
    // A missing "id" key leaves _id null, so the constructor default of 0 stays; {"id": 42} gives
    // id 42.
    result.id = _id ?: result.id
    if (locationSet) {
      result.location = _location
    }
    if (multinameSet) {
      result.multiname = _multiname
    }
    if (nameSet) {
      result.name = _name
    }
    if (registeredUsersSet) {
      result.registeredUsers = _registeredUsers
    }
    if (sessionTypeSet) {
      result.sessionType = _sessionType
    }
    if (startTimestampSet) {
      result.startTimestamp = _startTimestamp
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ILTMultisessionJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null values are handed to their adapters, which write a JSON null; whether the key then
    // appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("instructor")
    instructorAdapter.toJson(writer, value_.instructor)
    writer.name("registration")
    registrationAdapter.toJson(writer, value_.registration)
    writer.name("sessions")
    sessionsAdapter.toJson(writer, value_.sessions)
    writer.name("capacity")
    integerAdapter.toJson(writer, value_.capacity)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("duration_minutes")
    integerAdapter.toJson(writer, value_.durationMinutes)
    writer.name("id")
    // id is always written as a number, which is 0 when it was never set.
    intAdapter.toJson(writer, value_.id)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("multiname")
    stringAdapter.toJson(writer, value_.multiname)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("registered_users")
    integerAdapter.toJson(writer, value_.registeredUsers)
    writer.name("session_type")
    sessionTypeAdapter.toJson(writer, value_.sessionType)
    writer.name("start_timestamp")
    startTimestampAdapter.toJson(writer, value_.startTimestamp)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ILTMultisessionJson").append(')') }
}
