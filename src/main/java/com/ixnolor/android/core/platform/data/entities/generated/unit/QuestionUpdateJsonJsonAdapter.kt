/*
 * Reads and writes a QuestionUpdateJson, recursing into child_answers through Moshi's list
 * adapter, which returns to this adapter for each element. Unlike answers and child_answers, id
 * has no was-seen flag, and a JSON null for it is refused.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [QuestionUpdateJson]. Reads/writes the 3 top-level JSON
 * keys; `child_answers` is read as a list of [QuestionUpdateJson].
 *
 * [QuestionUpdateJson.parent] and [QuestionUpdateJson.children] are not part
 * of the JSON wire format and are never read/written here.
 */
class QuestionUpdateJsonJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionUpdateJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "answers",
        "child_answers",
        "id"
    )

    private val answersAdapter: JsonAdapter<AnswersJson?> =
        moshi.adapter(AnswersJson::class.java, emptySet(), "_answers")
    /**
     * Requesting a List of QuestionUpdateJson makes Moshi decode each element with its adapter for
     * QuestionUpdateJson, so nested child_answers can go to any depth.
     */
    private val childAnswersAdapter: JsonAdapter<MutableList<QuestionUpdateJson>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, QuestionUpdateJson::class.java),
            emptySet(),
            "_child_answers"
        )
    /**
     * Int::class.java requests the primitive int adapter, which, unlike the boxed adapters in the
     * sibling adapters, has no null case.
     */
    private val idAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): QuestionUpdateJson {
        var answers: AnswersJson? = null
        var childAnswers: MutableList<QuestionUpdateJson>? = null
        var id: Int? = null
        var answers_set = false
        var childAnswers_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    answers = answersAdapter.fromJson(reader)
                    answers_set = true
                }
                1 -> {
                    childAnswers = childAnswersAdapter.fromJson(reader)
                    childAnswers_set = true
                }
                2 -> {
                    id = idAdapter.fromJson(reader)
                    // Util.unexpectedNull builds a JsonDataException that names the property and
                    // the reader's path, so a null id fails instead of being stored.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = QuestionUpdateJson()
        if (answers_set) result.answersJson = answers
        if (childAnswers_set) result.childAnswers = childAnswers
        // A missing id keeps the default from QuestionUpdateJson, 0; for example, {"answers":
        // null} yields id 0 and answersJson null.
        result.id = id ?: result.id
        return result
    }

    override fun toJson(writer: JsonWriter, value: QuestionUpdateJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answers")
        answersAdapter.toJson(writer, value.answersJson)
        writer.name("child_answers")
        childAnswersAdapter.toJson(writer, value.childAnswers)
        writer.name("id")
        // id is always written as a number, so an object that was read without an id is written
        // back with "id": 0.
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "QuestionUpdateJson" + ")"
}
