package app.question

import androidx.recyclerview.widget.DiffUtil

class AnswerDiffCallback(
    private val adapter: LikertQuestionAdapter,
    private val newAnswers: Array<Int>
) : DiffUtil.Callback() {
    override fun c(): Int = adapter.questions.size

    override fun d(): Int = adapter.questions.size

    /**
     * Rows match when stored and new selections are equal; an index missing on either side reads
     * as null.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.selectedAnswers?.getOrNull(oldItemPosition) == newAnswers.getOrNull(newItemPosition)

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean = true
}
