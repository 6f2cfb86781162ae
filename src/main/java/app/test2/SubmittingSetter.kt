package app.test2

/**
 * Copies a submission flag into the presenter state's isSubmitting field.
 */
internal class SubmittingSetter(private val presenter: QuizPresenter) : (Boolean) -> Unit {
    override fun invoke(isSubmitting: Boolean) {
        presenter.state.isSubmitting = isSubmitting
    }
}
