/*
 * Shows a force-sign-out notification's reason as a non-dismissible error popup on the login
 * fragment.
 */
package app.login

import app.login.LoginViewModel.ForceSignOutNotification
import com.ixnolor.android.application.R

class ErrorMessageShower(
    val fragment: LoginFragment
) : Function1<ForceSignOutNotification, Unit> {

    override fun invoke(
        it: ForceSignOutNotification
    ) {

        val context = fragment.binding.root.context
        // A failed resource lookup, such as an unknown id, yields null, and then no popup is shown
        // instead of a crash.
        val errorMessage = try {
            context.getString(it.signOutReasonRes)
        } catch (t: Throwable) {
            null
        }

        errorMessage?.let { message ->

            fragment.errorPopup.showPopup(
                message,
                R.drawable.ic_popup_error,
                isDismissible = false,
                isError = true
            )
        }
    }
}
