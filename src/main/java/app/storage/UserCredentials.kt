package app.storage

/**
 * The signed-in user's stored credentials, token and session cookie; UserCredentialsStore keeps them.
 */
interface UserCredentials {
    var username: String?
    var password: String?
    var token: String?
    var phpSessionCookie: String?
    val firstRun: Boolean

    fun saveCredentials(username: String, password: String)

    fun savePhpSessionCookie(cookie: String?)

    fun clear()

    fun saveToken(token: String)

    fun getEncodedUsername(): String

    /**
     * The key AesStringCipher derives its AES key from.
     */
    fun key(): String
}
