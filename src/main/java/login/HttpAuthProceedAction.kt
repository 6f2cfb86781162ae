/*
 * Sends the entered credentials to the pending HTTP auth handler, if any is stored.
 */
package login

class HttpAuthProceedAction(
    private val viewModel: SsoLoginFragment
) : (String, String) -> Unit {
    override fun invoke(username: String, password: String) {
        viewModel.viewModel.state.httpAuthHandler?.proceed(username, password)
    }
}
