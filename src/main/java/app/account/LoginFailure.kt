package app.account

import auth.LoginError

/**
 * Fixed kinds are objects; GeneralFailure keeps the Throwable, SsoFailure keeps the LoginError.
 */
sealed class LoginFailure {
    object InvalidFailure : LoginFailure()
    object NoConnectionFailure : LoginFailure()
    object ServerFailure : LoginFailure()
    object UnknownFailure : LoginFailure()

    data class GeneralFailure(@JvmField val throwable: Throwable) : LoginFailure()
    data class SsoFailure(val ssoError: LoginError) : LoginFailure()
}
