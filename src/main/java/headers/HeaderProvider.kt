package headers

/**
 * Builds the HTTP headers sent with every request to the platform: content types, the app's
 * User-Agent and, depending on [AuthType], the Authorization and session headers.
 */
interface HeaderProvider {

    fun getAllHeaders(authType: AuthType?): Map<String, String>

    /**
     * The value of one header of [getAllHeaders], or null when it is not sent.
     */
    fun getHeader(authType: AuthType?, name: HeaderName): String?

    sealed class AuthType {
        /**
         * Basic authorization with the user's name and password (sign-in).
         */
        data class BasicAuth(val username: String, val password: String) : AuthType()

        /**
         * The signed-in user and session.
         */
        object UserAuth : AuthType()

        object NoAuth : AuthType()
    }

    /**
     * Header keys; each constant's name is the key.
     */
    enum class HeaderName {
        Authorization
    }
}
