/*
 * Updates the login screen's controls from two flags, domain submitting and logging in. Each
 * button morphs to its active or idle style unless it is locked. When not busy, a domain submit
 * also locks the login button in the active style, and the end of the submit unlocks it and
 * restores its idle style. Every input is disabled and the loading overlay shown while either flag
 * is true.
 */
package app.login

import android.view.View

class ToggleButtonsEnabled(
    val viewModel: LoginFragment
) : Function2<Boolean, Boolean, Unit> {

    override fun invoke(
        domainSubmitting: Boolean,
        loggingIn: Boolean
    ) {

        viewModel.clearErrors()

        // Locked buttons are skipped here, so the lock handling below decides the login button's
        // style while a domain submit runs.
        if (!viewModel.domainSubmitLocked) {

            viewModel.binding.buttonDomainSubmit.morphTo(
                if (domainSubmitting) viewModel.activeStyle
                else viewModel.domainIdleStyle
            )
        }

        if (!viewModel.loginLocked) {

            viewModel.binding.buttonLogin.morphTo(
                if (loggingIn) viewModel.activeStyle
                else viewModel.loginIdleStyle
            )
        }

        if (!viewModel.busyState.isBusy) {

            if (domainSubmitting) {

                if (!viewModel.loginLocked) {

                    viewModel.binding.buttonLogin.morphTo(viewModel.activeStyle, false)
                    viewModel.loginLocked = true
                }
            } else {

                if (viewModel.loginLocked) {

                    viewModel.binding.buttonLogin.morphTo(viewModel.loginIdleStyle)
                    viewModel.loginLocked = false
                }
            }
        }

        if (domainSubmitting || loggingIn) {

            // setLoading(false) runs while busy, or when only login is active; a domain submit
            // while not busy leaves loading as it is.
            if (viewModel.busyState.isBusy || !domainSubmitting) {

                viewModel.setLoading(false)
            }
        }

        viewModel.binding.editDomain.isEnabled = !(domainSubmitting || loggingIn)
        viewModel.binding.editUsername.isEnabled = !(domainSubmitting || loggingIn)

        viewModel.binding.buttonForgotPassword.isEnabled = !(domainSubmitting || loggingIn)
        viewModel.binding.editPassword.isEnabled = !(domainSubmitting || loggingIn)

        viewModel.binding.buttonLoginSso.isEnabled = !(domainSubmitting || loggingIn)
        viewModel.binding.buttonChangeDomain.isEnabled = !(domainSubmitting || loggingIn)

        viewModel.binding.textSwitchAccount.isClickable = !(domainSubmitting || loggingIn)
        viewModel.binding.loadingOverlay.visibility =
            if (domainSubmitting || loggingIn) View.VISIBLE else View.GONE
    }
}
