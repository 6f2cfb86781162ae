package app.auth

/**
 * A sign-in failure carried inside LoginFailure.GeneralFailure; Recoverable ones may be retried.
 */
sealed class LoginException : Exception() {

    object Recoverable : LoginException()
}
