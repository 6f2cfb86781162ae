package app.account

import auth.LoginError

/**
 * Fixed kinds are objects; General keeps the Throwable, SSO keeps the LoginError.
 */
sealed class LoginFailure {
    object InvalidFailure : LoginFailure()
    object NoConnectionFailure : LoginFailure()
    object ServerFailure : LoginFailure()
    object UnknownFailure : LoginFailure()

    data class General(val throwable: Throwable) : LoginFailure()
    data class SSO(val ssoError: LoginError) : LoginFailure()
}
