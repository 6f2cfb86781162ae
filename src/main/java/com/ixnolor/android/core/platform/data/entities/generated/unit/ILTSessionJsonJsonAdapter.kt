/*
 * Converts ILTSessionJson to and from a JSON object with 21 keys. fromJson walks the object once
 * and dispatches each known key, by its index in options, to the adapter for its type. It stores
 * each value in a local together with a set flag. It then creates a default ILTSessionJson and
 * assigns only the flagged fields, so keys the JSON lacks keep the class defaults. toJson writes
 * all 21 keys back in options order from the stored fields, not from the SessionSummary getters.
 * id is the only non-nullable field, and it alone rejects an explicit null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.SessionMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ILTSessionJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ILTSessionJson>() {
    /**
     * The index of each name is its branch number in fromJson; for example, id is at 8 and
     * webinar_url at 20. Inserting or reordering a name here means renumbering every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("instructor", "audience",
    "branch_id", "capacity", "color", "description", "duration_minutes",
    "earliest_join_timestamp", "id", "linked_id", "location", "multiname", "name",
        "owner_id", "recurring", "registered_users", "session_type",
        "start_timestamp", "unit_id", "visibility", "webinar_url")

    /**
     * The JSON key instructor maps to the _instructor property. Moshi supplies the InstructorJson
     * adapter here, so constructing this adapter fails if Moshi cannot provide one.
     */
    private val nullableILTInstructorJsonAdapter: JsonAdapter<InstructorJson?> =
        moshi.adapter<InstructorJson?>(InstructorJson::class.java, emptySet(),
            "_instructor")

    /**
     * This one String adapter serves audience, color, description, location, multiname, name,
     * visibility and webinar_url. The field name passed in is used only in Moshi's lookup-failure
     * message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "audience")

    /**
     * Shared by every nullable Int key: branch_id, capacity, duration_minutes, linked_id,
     * owner_id, registered_users and unit_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "branch_id")

    /**
     * Uses the primitive int type, matching the non-null id property; it is used only for id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "id")

    /**
     * Shared by the two Long timestamps, earliest_join_timestamp and start_timestamp.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "earliest_join_timestamp")


    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "recurring")


    /**
     * Reads and writes session_type through whatever adapter Moshi holds for SessionMode.
     */
    private val nullableSessionModeAdapter: JsonAdapter<SessionMode?> =
        moshi.adapter<SessionMode?>(SessionMode::class.java, emptySet(),
            "session_type")


    /**
     * Returns a new ILTSessionJson for the object the reader is positioned on. The reader must be
     * at the start of an object, and afterwards it sits just past the closing brace.
     */
    override fun fromJson(reader: JsonReader): ILTSessionJson {
        var instructor: InstructorJson? = null
        var audience: String? = null
        var branch_id: Int? = null
        var capacity: Int? = null
        var color: String? = null
        var description: String? = null
        var duration_minutes: Int? = null
        var earliest_join_timestamp: Long? = null
        // Nullable only so that "not seen yet" can be represented during the loop; the class field
        // itself is a non-null Int.
        var id: Int? = null
        var linked_id: Int? = null
        var location: String? = null
        var multiname: String? = null
        var name: String? = null
        var owner_id: Int? = null
        var recurring: Boolean? = null
        var registered_users: Int? = null
        var session_type: SessionMode? = null
        var start_timestamp: Long? = null
        var unit_id: Int? = null
        var visibility: String? = null
        var webinar_url: String? = null
        // Each flag records that its key was present, even with a null value, so the copy step can
        // tell absent keys from present ones.
        var instructor_set: Boolean = false
        var audience_set: Boolean = false
        var branch_id_set: Boolean = false
        var capacity_set: Boolean = false
        var color_set: Boolean = false
        var description_set: Boolean = false
        var duration_minutes_set: Boolean = false
        var earliest_join_timestamp_set: Boolean = false
        var id_set: Boolean = false
        var linked_id_set: Boolean = false
        var location_set: Boolean = false
        var multiname_set: Boolean = false
        var name_set: Boolean = false
        var owner_id_set: Boolean = false
        var recurring_set: Boolean = false
        var registered_users_set: Boolean = false
        var session_type_set: Boolean = false
        var start_timestamp_set: Boolean = false
        var unit_id_set: Boolean = false
        var visibility_set: Boolean = false
        var webinar_url_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are read again, and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    instructor = nullableILTInstructorJsonAdapter.fromJson(reader)
                    instructor_set = true
                }
                1 -> {
                    // With {"audience": null} the flag is set and the field is assigned null. With
                    // no audience key the field is never touched. Both end as null because the
                    // default is null.
                    audience = nullableStringAdapter.fromJson(reader)
                    audience_set = true
                }
                2 -> {
                    branch_id = nullableIntAdapter.fromJson(reader)
                    branch_id_set = true
                }
                3 -> {
                    capacity = nullableIntAdapter.fromJson(reader)
                    capacity_set = true
                }
                4 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    color_set = true
                }
                5 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    description_set = true
                }
                6 -> {
                    duration_minutes = nullableIntAdapter.fromJson(reader)
                    duration_minutes_set = true
                }
                7 -> {
                    earliest_join_timestamp = nullableLongAdapter.fromJson(reader)
                    earliest_join_timestamp_set = true
                }
                8 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit "id": null throws the JsonDataException that Util.unexpectedNull
                    // builds from the property name, the JSON name and the reader's position,
                    // because id cannot hold null.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    id_set = true
                }
                9 -> {
                    linked_id = nullableIntAdapter.fromJson(reader)
                    linked_id_set = true
                }
                10 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    location_set = true
                }
                11 -> {
                    multiname = nullableStringAdapter.fromJson(reader)
                    multiname_set = true
                }
                12 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                13 -> {
                    owner_id = nullableIntAdapter.fromJson(reader)
                    owner_id_set = true
                }
                14 -> {
                    recurring = nullableBooleanAdapter.fromJson(reader)
                    recurring_set = true
                }
                15 -> {
                    registered_users = nullableIntAdapter.fromJson(reader)
                    registered_users_set = true
                }
                16 -> {
                    session_type = nullableSessionModeAdapter.fromJson(reader)
                    session_type_set = true
                }
                17 -> {
                    // In ILTSessionJson, start_timestamp is what sortKey reports, while startTime
                    // reports earliest_join_timestamp.
                    start_timestamp = nullableLongAdapter.fromJson(reader)
                    start_timestamp_set = true
                }
                18 -> {
                    unit_id = nullableIntAdapter.fromJson(reader)
                    unit_id_set = true
                }
                19 -> {
                    visibility = nullableStringAdapter.fromJson(reader)
                    visibility_set = true
                }
                20 -> {
                    webinar_url = nullableStringAdapter.fromJson(reader)
                    webinar_url_set = true
                }
                -1 -> {
                    // selectName leaves the unmatched name unconsumed, so skipName consumes it
                    // first. skipValue then discards the value, including any nested object or
                    // array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing array or object continues
        // at the next token.
        reader.endObject()
        // Fields that are not flagged keep the defaults of the no-argument constructor: null for
        // nullable fields and 0 for id.
        val _result = ILTSessionJson().apply {
            if (instructor_set) {
                this._instructor = instructor
            }
            if (audience_set) {
                this.audience = audience
            }
            if (branch_id_set) {
                this.branch_id = branch_id
            }
            if (capacity_set) {
                this.capacity = capacity
            }
            if (color_set) {
                this.color = color
            }
            if (description_set) {
                this.description = description
            }
            if (duration_minutes_set) {
                this.duration_minutes = duration_minutes
            }
            if (earliest_join_timestamp_set) {
                this.earliest_join_timestamp = earliest_join_timestamp
            }
            if (id_set) {
                // The !! cannot throw here, because id_set becomes true only after the null check
                // in branch 8 has passed.
                this.id = id!!
            }
            if (linked_id_set) {
                this.linked_id = linked_id
            }
            if (location_set) {
                this.location = location
            }
            if (multiname_set) {
                this.multiname = multiname
            }
            if (name_set) {
                this.name = name
            }
            if (owner_id_set) {
                this.owner_id = owner_id
            }
            if (recurring_set) {
                this.recurring = recurring
            }
            if (registered_users_set) {
                this.registered_users = registered_users
            }
            if (session_type_set) {
                this.session_type = session_type
            }
            if (start_timestamp_set) {
                this.start_timestamp = start_timestamp
            }
            if (unit_id_set) {
                this.unit_id = unit_id
            }
            if (visibility_set) {
                this.visibility = visibility
            }
            if (webinar_url_set) {
                this.webinar_url = webinar_url
            }
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: ILTSessionJson?) {
        // A null root value throws. Wrapping this adapter with nullSafe() writes JSON null
        // instead.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys go out in options order, and each nullable value passes through its adapter. Moshi
        // drops a name whose value is null unless the writer has serializeNulls enabled.
        writer.name("instructor")
        nullableILTInstructorJsonAdapter.toJson(writer, value._instructor)
        writer.name("audience")
        nullableStringAdapter.toJson(writer, value.audience)
        writer.name("branch_id")
        nullableIntAdapter.toJson(writer, value.branch_id)
        writer.name("capacity")
        nullableIntAdapter.toJson(writer, value.capacity)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("duration_minutes")
        nullableIntAdapter.toJson(writer, value.duration_minutes)
        writer.name("earliest_join_timestamp")
        nullableLongAdapter.toJson(writer, value.earliest_join_timestamp)
        writer.name("id")
        // id is always written because it is a non-null Int. A session parsed without an id key is
        // therefore written back with "id": 0.
        intAdapter.toJson(writer, value.id)
        writer.name("linked_id")
        nullableIntAdapter.toJson(writer, value.linked_id)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("multiname")
        nullableStringAdapter.toJson(writer, value.multiname)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("owner_id")
        nullableIntAdapter.toJson(writer, value.owner_id)
        writer.name("recurring")
        nullableBooleanAdapter.toJson(writer, value.recurring)
        writer.name("registered_users")
        nullableIntAdapter.toJson(writer, value.registered_users)
        writer.name("session_type")
        nullableSessionModeAdapter.toJson(writer, value.session_type)
        writer.name("start_timestamp")
        nullableLongAdapter.toJson(writer, value.start_timestamp)
        writer.name("unit_id")
        nullableIntAdapter.toJson(writer, value.unit_id)
        writer.name("visibility")
        nullableStringAdapter.toJson(writer, value.visibility)
        writer.name("webinar_url")
        nullableStringAdapter.toJson(writer, value.webinar_url)
        writer.endObject()
    }

    /**
     * The label is 36 characters, which fits the builder's initial capacity of 40.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ILTSessionJson").append(')')
    }
}
