/*
 * Converts between a JSON object and a QuestionJson in one pass over the reader's keys, matching
 * each key by its index in a fixed options table. Each value goes to a typed sub-adapter that is
 * obtained once from Moshi at construction. fromJson keeps one value and one was-seen flag per
 * key, then copies them into a fresh QuestionJson. Several JSON names land on differently named
 * properties: feedback on title, text_simplified on hint, user_score on maxAttempts and weight on
 * position. toJson writes the same names back from those properties, so a read followed by a write
 * keeps the key names.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.course2.QuestionType

/**
 * [JsonAdapter] for [QuestionJson]. Reads/writes the 12 top-level JSON keys.
 *
 * `answers`, `correct_answers` and `user_answers` share the one [AnswersJson]
 * adapter.
 */
class QuestionJsonJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionJson>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; inserting or reordering a name without renumbering the
     * branches would send values into the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "answers",
        "child_questions",
        "correct_answers",
        "options",
        "user_answers",
        "feedback",
        "id",
        "text",
        "text_simplified",
        "type",
        "user_score",
        "weight"
    )

    private val answersAdapter: JsonAdapter<AnswersJson?> =
        moshi.adapter(AnswersJson::class.java, emptySet(), "_answers")
    /**
     * Moshi's list adapter decodes each element of child_questions with whatever adapter Moshi has
     * for ChildQuestionJson.
     */
    private val childQuestionsAdapter: JsonAdapter<List<ChildQuestionJson>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ChildQuestionJson::class.java),
            emptySet(),
            "_child_questions"
        )
    private val unitOptionsAdapter: JsonAdapter<UnitOptionsJson?> =
        moshi.adapter(UnitOptionsJson::class.java, emptySet(), "_options")
    /**
     * Shared by the feedback, text and text_simplified keys.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "feedback")
    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null comes back as
     * null instead of failing; the same adapter serves id, user_score and weight.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val typeAdapter: JsonAdapter<QuestionType?> =
        moshi.adapter(QuestionType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): QuestionJson {
        // Each local holds the last value read for its key, so if a key appears twice in the
        // object, the later value replaces the earlier one.
        var answers: AnswersJson? = null
        var childQuestions: List<ChildQuestionJson>? = null
        var correctAnswers: AnswersJson? = null
        var optionsValue: UnitOptionsJson? = null
        var userAnswers: AnswersJson? = null
        var feedback: String? = null
        var id: Int? = null
        var text: String? = null
        var textSimplified: String? = null
        var type: QuestionType? = null
        var userScore: Int? = null
        var weight: Int? = null
        // The _set flags separate a missing key from a key sent as null: a missing key leaves the
        // property at whatever QuestionJson's constructor sets, while "feedback": null still
        // assigns null to title.
        var answers_set = false
        var childQuestions_set = false
        var correctAnswers_set = false
        var options_set = false
        var userAnswers_set = false
        var feedback_set = false
        var id_set = false
        var text_set = false
        var textSimplified_set = false
        var type_set = false
        var userScore_set = false
        var weight_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    answers = answersAdapter.fromJson(reader)
                    answers_set = true
                }
                1 -> {
                    childQuestions = childQuestionsAdapter.fromJson(reader)
                    childQuestions_set = true
                }
                2 -> {
                    correctAnswers = answersAdapter.fromJson(reader)
                    correctAnswers_set = true
                }
                3 -> {
                    optionsValue = unitOptionsAdapter.fromJson(reader)
                    options_set = true
                }
                4 -> {
                    userAnswers = answersAdapter.fromJson(reader)
                    userAnswers_set = true
                }
                5 -> {
                    feedback = stringAdapter.fromJson(reader)
                    feedback_set = true
                }
                6 -> {
                    id = integerAdapter.fromJson(reader)
                    id_set = true
                }
                7 -> {
                    text = stringAdapter.fromJson(reader)
                    text_set = true
                }
                8 -> {
                    textSimplified = stringAdapter.fromJson(reader)
                    textSimplified_set = true
                }
                9 -> {
                    type = typeAdapter.fromJson(reader)
                    type_set = true
                }
                10 -> {
                    userScore = integerAdapter.fromJson(reader)
                    userScore_set = true
                }
                11 -> {
                    weight = integerAdapter.fromJson(reader)
                    weight_set = true
                }
                -1 -> {
                    // On -1 the name has not been consumed, so it is skipped first and then its
                    // whole value is skipped, including nested objects or arrays, letting unknown
                    // keys pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, so an exception from any sub-adapter leaves no
        // partly filled QuestionJson behind.
        val result = QuestionJson()
        if (answers_set) result._answers = answers
        if (childQuestions_set) result._child_questions = childQuestions
        if (correctAnswers_set) result._correct_answers = correctAnswers
        if (options_set) result._options = optionsValue
        if (userAnswers_set) result._user_answers = userAnswers
        if (feedback_set) result.title = feedback
        if (id_set) result.id = id
        if (text_set) result.text = text
        if (textSimplified_set) result.hint = textSimplified
        if (type_set) result.type = type
        if (userScore_set) result.maxAttempts = userScore
        if (weight_set) result.position = weight
        return result
    }

    /**
     * Every key is written on each call, in options order; a null property is handed to its
     * adapter as null rather than skipped here, and the writer's serializeNulls setting decides
     * whether the pair is kept.
     */
    override fun toJson(writer: JsonWriter, value: QuestionJson?) {
        // A null QuestionJson throws here instead of being written as JSON null, so a caller that
        // may pass null must use nullSafe() on this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answers")
        answersAdapter.toJson(writer, value._answers)
        writer.name("child_questions")
        childQuestionsAdapter.toJson(writer, value._child_questions)
        writer.name("correct_answers")
        answersAdapter.toJson(writer, value._correct_answers)
        writer.name("options")
        unitOptionsAdapter.toJson(writer, value._options)
        writer.name("user_answers")
        answersAdapter.toJson(writer, value._user_answers)
        writer.name("feedback")
        stringAdapter.toJson(writer, value.title)
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("text_simplified")
        stringAdapter.toJson(writer, value.hint)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("user_score")
        integerAdapter.toJson(writer, value.maxAttempts)
        writer.name("weight")
        integerAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "QuestionJson" + ")"
}
