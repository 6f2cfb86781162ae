/*
 * Maps the stored forced sign-out reason to a notification carrying the matching string resource,
 * wrapped in Nullable.
 */
package app.login

import com.ixnolor.android.application.R
import nullable.Nullable
import session.SignOutReason

class ForceSignOutMessageMapper(val viewModel: LoginViewModel) : Function1<Unit, Any?> {

    override fun invoke(it: Unit): Any? {
        val error = viewModel.uiState.forceSignOutError

        var messageRes: Int
        // The reason is stored as a SignOutReason name, so matching is by exact string. An empty
        // or unknown value returns Nullable(null), which IsNotNullCheck reports as false.
        when (error) {
            SignOutReason.SignedOutByServer.name -> messageRes = R.string.force_sign_out_by_server
            SignOutReason.InvalidDomainURL.name -> messageRes = R.string.force_sign_out_invalid_domain
            SignOutReason.TermsOfServiceRejected.name -> messageRes = R.string.force_sign_out_tos_rejected
            SignOutReason.DomainError.name -> messageRes = R.string.force_sign_out_domain_error
            else -> return Nullable(null)
        }

        return Nullable(LoginViewModel.ForceSignOutNotification(messageRes))
    }
}
