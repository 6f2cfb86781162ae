/*
 * Unwraps a Nullable into a ForceSignOutNotification; a null value or any other type throws.
 */
package app.login

import app.login.LoginViewModel.ForceSignOutNotification
import nullable.Nullable

object ExtractSwitchResult
    : Function1<Nullable<*>, ForceSignOutNotification> {

    override fun invoke(
        it: Nullable<*>
    ): ForceSignOutNotification {
        return it.value!! as ForceSignOutNotification
    }
}
