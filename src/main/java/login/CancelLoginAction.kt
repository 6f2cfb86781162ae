/*
 * Handles login cancellation by navigating back from the fragment.
 */
package login

class CancelLoginAction(
    private val viewModel: SsoLoginFragment,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigateBack()
    }
}
