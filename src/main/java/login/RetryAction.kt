/*
 * Handles retry by delegating to the fragment's back-press handling.
 */
package login

class RetryAction(
    private val viewModel: SsoLoginFragment
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackPressed()
    }
}
