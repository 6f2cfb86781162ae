/*
 * Applies a new answer array to the likert adapter and redraws the rows that changed. The diff is
 * taken first, while the adapter still holds the old answers. Only then are the new answers copied
 * in, and the updates dispatched.
 */
package app.question

import androidx.recyclerview.widget.DiffUtil

internal class AnswersChangedHandler(private val fragment: LikertQuestionFragment) : (Array<Int?>) -> Unit {
    override fun invoke(answers: Array<Int?>) {
        val adapter = fragment.questionAdapter
        DiffUtil.calculateDiff(
            AnswerDiffCallback(adapter, answers),
            true
        ).apply {
            // Entries past the end of the adapter's array are dropped, and nothing is copied when
            // that array is null.
            answers.forEachIndexed { index, answer ->
                if (index <= (adapter.selectedAnswers?.lastIndex ?: -1)) {
                    adapter.selectedAnswers?.set(index, answer)
                }
            }
            dispatchUpdatesTo(adapter)
            fragment.adjustScroll()
        }
    }
}
