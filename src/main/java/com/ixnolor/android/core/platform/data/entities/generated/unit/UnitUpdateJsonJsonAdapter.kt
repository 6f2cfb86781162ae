/*
 * Reads and writes UnitUpdateJson as a JSON object with eleven keys. Three keys, "id", "course_id"
 * and "time", must not be null: a JSON null for any of them aborts reading, while an absent one
 * leaves the class default of 0. The other eight use a value-plus-flag pair, so only keys that
 * appeared are copied onto the new object. toJson writes all eleven keys and takes questions from
 * the backing _questions list rather than the questions view.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.course2.InputMode
import app.course2.SubmissionStatus

class UnitUpdateJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitUpdateJson>() {
    public override fun fromJson(reader: JsonReader): UnitUpdateJson {
        reader.beginObject()
        var id: Int? = null
        var courseId: Int? = null
        var time: Long? = null
        var totalTime: Long? = null
        var extra: ExtraJson? = null
        var replyType: InputMode? = null
        var questions: MutableList<QuestionUpdateJson>? = null
        var score: Float? = null
        var status: SubmissionStatus? = null
        var attachmentId: Int? = null
        var reply: String? = null
        // id, courseId and time have no flags. Their locals are nullable only to tell an absent
        // key from a present one, since a JSON null for them throws.
        var extraSet = false
        var totalTimeSet = false
        var replyTypeSet = false
        var questionsSet = false
        var scoreSet = false
        var statusSet = false
        var attachmentIdSet = false
        var replySet = false

        while (reader.hasNext()) {
            // Indices follow the order of options, not the property order; branch 4 is "id" and
            // branch 3 is "course_id".
            when (reader.selectName(options)) {
                0 -> {
                    extra = extraAdapter.fromJson(reader)
                    extraSet = true
                }
                1 -> {
                    questions = questionsAdapter.fromJson(reader)
                    questionsSet = true
                }
                2 -> {
                    attachmentId = attachmentIdAdapter.fromJson(reader)
                    attachmentIdSet = true
                }
                3 -> courseId = courseIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course_id",
                    "course_id", reader)
                // id is read with courseIdAdapter because both are plain non-null ints.
                4 -> id = courseIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                5 -> {
                    reply = replyAdapter.fromJson(reader)
                    replySet = true
                }
                6 -> {
                    replyType = replyTypeAdapter.fromJson(reader)
                    replyTypeSet = true
                }
                7 -> {
                    score = scoreAdapter.fromJson(reader)
                    scoreSet = true
                }
                8 -> {
                    status = statusAdapter.fromJson(reader)
                    statusSet = true
                }
                9 -> {
                    // Example: {"id": 5, "time": null} fails here, whereas {"id": 5} yields id 5,
                    // courseId 0 and time 0.
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
                        reader)
                }
                10 -> {
                    totalTime = totalTimeAdapter.fromJson(reader)
                    totalTimeSet = true
                }
                -1 -> {
                    // Unknown keys are dropped, name and value together, so they are lost on a
                    // read-then-write round trip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val result = UnitUpdateJson()
        if (extraSet) {
            result.extra = extra
        }
        // The list is stored directly in _questions; the questions property later returns copies
        // of it.
        if (questionsSet) {
            result._questions = questions
        }
        if (attachmentIdSet) {
            result.attachmentId = attachmentId
        }
        // When its key was absent, a required field falls back to the value set by
        // UnitUpdateJson's initializer.
        result.courseId = courseId ?: result.courseId
        result.id = id ?: result.id
        if (replySet) {
            result.reply = reply
        }
        if (replyTypeSet) {
            result.replyType = replyType
        }
        if (scoreSet) {
            result.score = score
        }
        if (statusSet) {
            result.status = status
        }
        result.time = time ?: result.time
        if (totalTimeSet) {
            result.totalTime = totalTime
        }

        return result
    }

    override public fun toJson(writer: JsonWriter, value: UnitUpdateJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("extra")
        extraAdapter.toJson(writer, value.extra)
        writer.name("questions")
        // Serializes the backing list with its QuestionUpdateJson elements, not the QuestionNode
        // view.
        questionsAdapter.toJson(writer, value._questions)
        writer.name("attachment_id")
        attachmentIdAdapter.toJson(writer, value.attachmentId)
        writer.name("course_id")
        courseIdAdapter.toJson(writer, value.courseId)
        writer.name("id")
        courseIdAdapter.toJson(writer, value.id)
        writer.name("reply")
        replyAdapter.toJson(writer, value.reply)
        writer.name("reply_type")
        replyTypeAdapter.toJson(writer, value.replyType)
        writer.name("score")
        scoreAdapter.toJson(writer, value.score)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        // The key is "totaltime" with no underscore, matching the entry in options, so a written
        // object reads back into totalTime.
        writer.name("totaltime")
        totalTimeAdapter.toJson(writer, value.totalTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnitUpdateJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("extra", "questions",
        "attachment_id", "course_id", "id", "reply", "reply_type", "score", "status", "time",
        "totaltime")

    private val extraAdapter: JsonAdapter<ExtraJson?> = moshi.adapter(ExtraJson::class.java,
        emptySet(), "_extra")

    /**
     * Moshi builds an ArrayList for a List type, which is why the result can be held as a
     * MutableList.
     */
    private val questionsAdapter: JsonAdapter<MutableList<QuestionUpdateJson>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, QuestionUpdateJson::class.java),
        emptySet(), "_questions")

    private val attachmentIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "attachment_id")

    /**
     * The primitive int adapter does not accept JSON null, so course_id and id follow the same
     * required-field rule as time.
     */
    private val courseIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "course_id")

    private val replyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "reply")

    private val replyTypeAdapter: JsonAdapter<InputMode?> = moshi.adapter(InputMode::class.java, emptySet(),
        "reply_type")

    /**
     * score uses the boxed Float, so a JSON null is stored as null.
     */
    private val scoreAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "score")

    private val statusAdapter: JsonAdapter<SubmissionStatus?> = moshi.adapter(SubmissionStatus::class.java, emptySet(),
        "status")

    private val timeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "time")

    /**
     * This is a boxed Long, unlike timeAdapter's primitive one, so totaltime may be null.
     */
    private val totalTimeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "totaltime")
}
