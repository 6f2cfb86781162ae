/*
 * A callable that sets the fragment's popup state to MOBILE_DOMAIN login with the given domain. It
 * changes which child is built only if it runs before the fragment adds its login child.
 */
package app.loginpopup

import config.LoginType

class SetDomainAction(
    private val fragment: LoginPopupFragment,
    private val domain: String
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.state.loginType = LoginType.MOBILE_DOMAIN
        fragment.viewModel.state.domain = domain
    }

}
