/*
 * Sets the view model's back-button flag to the opposite of the given visibility.
 */
package app.quiz.submit

class BackButtonToggle(private val viewModel: PostFragment) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        viewModel.state.run { isBackButtonEnabled = !isVisible }
    }
}
