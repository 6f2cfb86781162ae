/*
 * A function object that, given Unit, recomputes the view model's selection from the first
 * sub-question's answers and the current question.
 */
package app.question

class MapAnswersLambda(private val viewModel: QuizAnswerViewModel) : (Unit) -> Array<Int?> {
    override fun invoke(p1: Unit): Array<Int?> {
        val firstItem = viewModel.firstItemAnswer()
        val answers = viewModel.question
        return viewModel.computeSelection(firstItem, answers)
    }
}
