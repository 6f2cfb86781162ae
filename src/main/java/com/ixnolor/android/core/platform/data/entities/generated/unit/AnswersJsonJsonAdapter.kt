/*
 * Converts AnswersJson to and from a JSON object holding the two arrays answers and childAnswers.
 * Each element is passed to list adapters that Moshi builds for MutableList<AnswerJson> and
 * MutableList<ChildAnswerJson>. Either name may be absent, but neither may be JSON null. toJson
 * writes both arrays straight from the backing fields.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import java.io.IOException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for AnswersJson
 */
class AnswersJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnswersJson>() {
    private val options = JsonReader.Options.of("answers", "childAnswers")
    /**
     * The element type comes from newParameterizedType, so each array entry is read and written by
     * the Moshi instance's AnswerJson adapter.
     */
    private val answersAdapter =
        moshi.adapter<MutableList<AnswerJson>>(
            Types.newParameterizedType(MutableList::class.java, AnswerJson::class.java),
            emptySet(),
            "_answers",
        )
    private val childAnswersAdapter =
        moshi.adapter<MutableList<ChildAnswerJson>>(
            Types.newParameterizedType(MutableList::class.java, ChildAnswerJson::class.java),
            emptySet(),
            "_childAnswers",
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AnswersJson {
        reader.beginObject()
        var _answers: MutableList<AnswerJson>? = null
        var _childAnswers: MutableList<ChildAnswerJson>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _answers = answersAdapter.fromJson(reader)
                    // An explicit null array is rejected with a JsonDataException. An empty array
                    // [] is accepted and gives an empty list.
                    if (_answers == null) {
                        throw Util.unexpectedNull(
                            "_answers",
                            "answers",
                            reader,
                        )
                    }
                }
                1 -> {
                    _childAnswers = childAnswersAdapter.fromJson(reader)
                    if (_childAnswers == null) {
                        throw Util.unexpectedNull(
                            "_childAnswers",
                            "childAnswers",
                            reader,
                        )
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = AnswersJson()
        // Absent arrays fall back to the empty mutable lists that AnswersJson creates, so the
        // result never holds a null list. For example, {"answers": []} gives empty answers and
        // empty childAnswers.
        result._answers = _answers ?: result._answers
        result._childAnswers = _childAnswers ?: result._childAnswers
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AnswersJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answers")
        // Both lists are non-null, so an object read from {} writes back as
        // {"answers":[],"childAnswers":[]}.
        answersAdapter.toJson(writer, value_._answers)
        writer.name("childAnswers")
        childAnswersAdapter.toJson(writer, value_._childAnswers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnswersJson)"
}
