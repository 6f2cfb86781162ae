package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.course2.Assessment
import app.course2.InputMode
import app.course2.AssignmentLink
import app.course2.QuestionNode
import app.course2.SubmissionStatus

@JsonClass(generateAdapter = true)
class UnitUpdateJson : Assessment {
    override var id: Int = 0

    var courseId: Int = 0

    var time: Long = 0

    var score: Float? = null

    var attachmentId: Int? = null

    var reply: String? = null

    override var status: SubmissionStatus? = null

    override val lastModified: Long get() = this.time

    override val attempts: Int get() = this.courseId

    override val weight: Float? get() = this.score

    override val sortOrder: Int? get() = this.attachmentId

    override val path: String? get() = this.reply

    val submissionStatus: SubmissionStatus? get() = this.status

    var totalTime: Long? = null

    override val duration: Long? get() = this.totalTime

    @Json(name = "extra") var extra: ExtraJson? = null

    @Transient
    private var extraCache: AssignmentLink? = null

    /**
     * Null unless extra holds a Link. Setting a value that is not an ExtraJson stores null in
     * extra.
     */
    override var content: AssignmentLink?
        get() = extra as? AssignmentLink
        set(`value`) {
            // The cache is left as it is; only the serialized value changes.
            extraCache = extraCache
            extra = value as? ExtraJson
        }

    var replyType: InputMode? = null

    override val inputMode: InputMode? get() = this.replyType

    @Json(name = "questions") var _questions: MutableList<QuestionUpdateJson>? = null

    @Transient
    private var questionItems: List<QuestionNode>? = null

    /**
     * Reading returns a new copy each time. Setting a null value leaves questions null; any
     * element that is not a QuestionUpdateJson throws ClassCastException.
     */
    override var questions: List<QuestionNode>?
        get() = _questions?.map { it }?.toMutableList()
        set(`value`) {
            // The new list is built first, so a failed cast leaves the old list untouched.
            val newQuestions = value?.map { it as QuestionUpdateJson }?.toMutableList()
            // The cache is left as it is; only the serialized value changes.
            questionItems = questionItems
            _questions = newQuestions
        }
}
