/*
 * A callable that switches the fragment's popup state to MOBILE_URL login and leaves the stored
 * domain unchanged.
 */
package app.loginpopup

import config.LoginType

class ResetLoginTypeAction(
    private val fragment: LoginPopupFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.state.loginType = LoginType.MOBILE_URL
    }

}
