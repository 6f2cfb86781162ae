/*
 * Holds one node of an answer update: an id, optional answers and child nodes of the same class,
 * exposed to callers through QuestionNode.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.course2.Answerable
import app.course2.QuestionNode

@JsonClass(generateAdapter = true)
class QuestionUpdateJson : QuestionNode {

    override var id: Int = 0

    @Json(name = "answers")
    var answersJson: AnswersJson? = null

    @Json(name = "child_answers")
    var childAnswers: MutableList<QuestionUpdateJson>? = null

    @Transient
    private var childAnswersCache: List<QuestionNode>? = null

    /**
     * Each read builds a new list, so changing that list does not change childAnswers; the setter
     * casts every element, so any node that is not a QuestionUpdateJson throws ClassCastException.
     */
    override var children: List<QuestionNode>?
        get() = childAnswers?.map { it as QuestionNode }?.toMutableList()
        set(value) {
            val copy = value?.map { it as QuestionUpdateJson }?.toMutableList()
            childAnswersCache = childAnswersCache
            childAnswers = copy
        }

    override val answers: Answerable?
        get() = answersJson as? Answerable

    @Transient
    var parent: Answerable? = null
}
