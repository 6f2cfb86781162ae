/*
 * Supplies DiffUtil with an old and a new answer list of equal length, both read from the
 * adapter's question count. Every row counts as the same item, so only a changed selected answer
 * at a position marks that row as changed.
 */
package app.question

import androidx.recyclerview.widget.DiffUtil

class AnswerDiffCallback(
    private val adapter: LikertQuestionAdapter,
    private val newAnswers: Array<Int?>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = adapter.questions.size

    override fun getNewListSize(): Int = adapter.questions.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.selectedAnswers?.getOrNull(oldItemPosition) == newAnswers.getOrNull(newItemPosition)

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true
}
