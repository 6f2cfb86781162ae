/*
 * Exposes the parsed answers and childAnswers arrays through Answerable. Moshi fills the backing
 * fields _answers and _childAnswers. answers and children hand out fresh copies, and the setters
 * store copies back. order and isRandom are transient and are never read or written by the
 * adapter.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.AnswerField
import app.course2.Answerable
import app.course2.Branch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AnswersJson : Answerable {

    @Json(name = "answers")
    @JvmField
    var _answers: MutableList<AnswerJson> = mutableListOf()

    @Transient
    private var answerItems: List<AnswerField> = emptyList()
    /**
     * Each read returns a new list, so edits to it never reach _answers. The setter throws
     * ClassCastException if any item is not an AnswerJson.
     */
    override var answers: List<AnswerField>
        get() {
            return _answers.map { it }.toMutableList()
        }
        set(value) {
        // Cast each item back to AnswerJson and keep a mutable copy.
        val copy = value.map { it as AnswerJson }.toMutableList()
        answerItems = answerItems
        _answers = copy
    }

    @Transient
    override var order: List<Int?>? = null

    @Transient
    override var isRandom: Boolean = false

    @Json(name = "childAnswers")
    @JvmField
    var _childAnswers: MutableList<ChildAnswerJson> = mutableListOf()

    @Transient
    private var childAnswerItems: List<Branch> = emptyList()
    override val children: List<Branch> get() {
        return _childAnswers.map { it }.toMutableList()
    }
    fun setChildAnswers(value: List<Branch>) {
        // Cast each item back to ChildAnswerJson and keep a mutable copy.
        val copy = value.map { it as ChildAnswerJson }.toMutableList()
        childAnswerItems = childAnswerItems
        _childAnswers = copy
    }

}
