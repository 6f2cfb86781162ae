package auth

/**
 * What the SSO web view hands back: the user name and token joined, or the error it reported.
 */
sealed class SsoLoginResult {

    data class Success(val usernameAndToken: String) : SsoLoginResult()

    data class Failure(val error: LoginError) : SsoLoginResult()
}
