package app.credentials

/**
 * Credentials a former version of the app stored, read once to migrate them and then cleared.
 */
interface CredentialsStore {

    fun domain(): String?

    fun username(): String?

    /**
     * The password stored for this user name.
     */
    fun password(username: String): String?

    fun clear()
}
