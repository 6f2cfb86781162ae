/*
 * When invoked, stores the given URL as the fragment's SSO integration URL.
 */
package login

class UrlSetter(private val fragment: SsoLoginFragment, private val url: String) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.state.ssoIntegrationUrl = url
    }
}
