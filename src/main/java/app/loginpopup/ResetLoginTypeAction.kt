package app.loginpopup

import app.auth.LoginType

class ResetLoginTypeAction(
    private val fragment: LoginPopupFragment
) : () -> Unit {

    /**
     * Only the login type is reset. A previously set domain stays in state.
     */
    override fun invoke() {
        fragment.viewModel.state.loginType = LoginType.IXNOLOR
    }

}
