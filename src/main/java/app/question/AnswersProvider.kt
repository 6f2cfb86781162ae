/*
 * Ignores the incoming pair and recomputes the full answer array from the view model.
 */
package app.question

internal class AnswersProvider(private val viewModel: QuizAnswerViewModel) :
    (Pair<Int, Int>) -> Array<Int?> {
    override fun invoke(selection: Pair<Int, Int>): Array<Int?> =
        viewModel.computeSelection(viewModel.firstItemAnswer(), viewModel.question)
}
