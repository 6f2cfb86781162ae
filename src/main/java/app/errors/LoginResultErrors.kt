package app.errors

import android.content.Context
import app.account.DomainLoginResult
import app.account.LoginFailure
import com.ixnolor.android.application.R

/**
 * True only for a failure result.
 */
val DomainLoginResult.isFailure: Boolean
    get() = this is DomainLoginResult.FailureResult

/**
 * Unknown, invalid and no-connection failures are recoverable: the saved account is dropped and
 * the user signs in to it again. Server and SSO failures, and every other result, are not.
 */
val DomainLoginResult.isRecoverableError: Boolean
    get() = when ((this as? DomainLoginResult.FailureResult)?.failure) {
        LoginFailure.UnknownFailure, LoginFailure.InvalidFailure, LoginFailure.NoConnectionFailure -> true
        else -> false
    }

/**
 * The message shown for a failed sign-in; null for a result that is not a failure.
 */
fun DomainLoginResult.getLoginErrorMessage(context: Context): String? {
    val failure = (this as? DomainLoginResult.FailureResult)?.failure ?: return null
    return context.getString(
        when (failure) {
            LoginFailure.NoConnectionFailure -> R.string.error_network_message
            LoginFailure.ServerFailure -> R.string.error_server_response_message
            LoginFailure.InvalidFailure -> R.string.login_error_invalid_credentials
            else -> R.string.error_general_message
        }
    )
}
