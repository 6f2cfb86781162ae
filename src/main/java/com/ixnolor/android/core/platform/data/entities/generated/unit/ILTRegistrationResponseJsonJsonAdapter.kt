/*
 * Converts ILTRegistrationResponseJson to and from a JSON object with six keys, using one Moshi
 * adapter per property type. fromJson reads the keys in any order into locals, each with a set
 * flag. It then builds a fresh object and copies over only the keys that appeared. toJson writes
 * all six keys in a fixed order. The delegate adapters are looked up once, in the constructor, so
 * that is when the Moshi instance must be able to supply adapters for the error, registration and
 * action types.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.RegistrationAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ILTRegistrationResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ILTRegistrationResponseJson>() {
    /**
     * The position of each key here is the index selectName returns: error is 0, registration is
     * 1, and so on up to unit_id at 5. These indexes must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "registration",
    "action", "event_id", "success", "unit_id")

    /**
     * The last argument names the property only for Moshi's message when no adapter can be found
     * for the type.
     */
    private val nullableILTRegistrationErrorJsonAdapter:
            JsonAdapter<ILTRegistrationErrorJson?> = moshi.adapter<ILTRegistrationErrorJson?>(
        ILTRegistrationErrorJson::class.java, emptySet(), "_error")

    private val nullableILTRegistrationJsonAdapter: JsonAdapter<ILTRegistrationJson?> =
        moshi.adapter<ILTRegistrationJson?>(ILTRegistrationJson::class.java, emptySet(),
            "_registration")

    private val nullableRegistrationActionAdapter:
            JsonAdapter<RegistrationAction?> = moshi.adapter<RegistrationAction?>(
        RegistrationAction::class.java, emptySet(), "action")

    /**
     * Shared by event_id and unit_id. The boxed Integer type lets a JSON null come back as a null
     * Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "event_id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "success")

    /**
     * A key that appears twice overwrites its earlier value, because each branch simply reassigns
     * its local.
     */
    override fun fromJson(reader: JsonReader): ILTRegistrationResponseJson {
        var _error: ILTRegistrationErrorJson? = null
        var _registration: ILTRegistrationJson? = null
        var action: RegistrationAction? = null
        var event_id: Int? = null
        var success: Boolean? = null
        var unit_id: Int? = null
        var _error_set: Boolean = false
        var _registration_set: Boolean = false
        var action_set: Boolean = false
        var event_id_set: Boolean = false
        var success_set: Boolean = false
        var unit_id_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1. The -1 branch skips the name and its whole value, so
            // unknown keys are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still sets the flag, so the null is copied over the default
                    // rather than treated as absent.
                    _error = nullableILTRegistrationErrorJsonAdapter.fromJson(reader)
                    _error_set = true
                }
                1 -> {
                    _registration = nullableILTRegistrationJsonAdapter.fromJson(reader)
                    _registration_set = true
                }
                2 -> {
                    action = nullableRegistrationActionAdapter.fromJson(reader)
                    action_set = true
                }
                3 -> {
                    event_id = nullableIntAdapter.fromJson(reader)
                    event_id_set = true
                }
                4 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    success_set = true
                }
                5 -> {
                    unit_id = nullableIntAdapter.fromJson(reader)
                    unit_id_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only flagged fields are assigned. Every property starts as null, so an absent key and an
        // explicit null give the same result here.
        val _result = ILTRegistrationResponseJson().apply {
            if (_error_set) {
                this._error = _error
            }
            if (_registration_set) {
                this._registration = _registration
            }
            if (action_set) {
                this.action = action
            }
            if (event_id_set) {
                this.event_id = event_id
            }
            if (success_set) {
                this.success = success
            }
            if (unit_id_set) {
                this.unit_id = unit_id
            }
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: ILTRegistrationResponseJson?) {
        // A null root value is rejected rather than written as JSON null. Wrapping this adapter
        // with nullSafe() writes null instead.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each value goes through its nullable adapter. Moshi keeps a name whose value is null
        // only when the writer's serializeNulls is on; otherwise it drops the pair.
        writer.name("error")
        nullableILTRegistrationErrorJsonAdapter.toJson(writer, value._error)
        writer.name("registration")
        nullableILTRegistrationJsonAdapter.toJson(writer, value._registration)
        writer.name("action")
        nullableRegistrationActionAdapter.toJson(writer, value.action)
        writer.name("event_id")
        nullableIntAdapter.toJson(writer, value.event_id)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value.success)
        writer.name("unit_id")
        nullableIntAdapter.toJson(writer, value.unit_id)
        writer.endObject()
    }

    /**
     * The label is 49 characters, which fits the builder's initial capacity of 50.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ILTRegistrationResponseJson").append(')')
    }
}
