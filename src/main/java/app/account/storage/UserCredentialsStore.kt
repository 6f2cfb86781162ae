/*
 * Keeps the session username, password, token and cookie in memory, loaded once at construction
 * from "session." keys in the key-value store. The save and clear methods change memory and the
 * store together; assigning a property directly changes memory only. It also records a first-run
 * marker and derives an encoded username through a cipher resolved from the app's Koin registry.
 */
package app.account.storage

import app.config.AppConfig
import app.storage.KeyValueStore
import app.storage.UserCredentials
import app.injection.ServiceRegistry
import app.transform.StringTransformer
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserCredentialsStore(
    private val config: AppConfig,
    private val keyValueStore: KeyValueStore
) : UserCredentials, KoinComponent {
    /**
     * Makes inject() resolve from ServiceRegistry's Koin rather than the global one.
     */
    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin

    // Taken on first use: the cipher (AesStringCipher) is itself built from these credentials.
    private val cipher: StringTransformer by inject()

    override var username: String?
    override var password: String?
    override var token: String?
    override var phpSessionCookie: String?
    override val firstRun: Boolean = with(keyValueStore["hasRunAtLeastOnce"]) {
        if (isNullOrEmpty()) {
            keyValueStore.put("hasRunAtLeastOnce", "1")
            true
        } else {
            false
        }
    }

    init {
        this.username = keyValueStore["session.username"]
        this.password = keyValueStore["session.password"]
        this.token = keyValueStore["session.token"]
        this.phpSessionCookie = keyValueStore["session.phpSessionCookieValue"]
    }

    override fun saveCredentials(username: String, password: String) {
        this.username = username
        this.password = password
        keyValueStore.put("session.username", username)
        keyValueStore.put("session.password", password)
    }

    override fun savePhpSessionCookie(cookie: String?) {
        phpSessionCookie = cookie
        keyValueStore.put("session.phpSessionCookieValue", cookie)
    }

    override fun clear() {
        keyValueStore.remove("session.username")
        keyValueStore.remove("session.password")
        keyValueStore.remove("session.token")
        keyValueStore.remove("session.phpSessionCookieValue")
        username = null
        password = null
        token = null
        phpSessionCookie = null
    }

    override fun saveToken(token: String) {
        this.token = token
        keyValueStore.put("session.token", token)
    }

    override fun getEncodedUsername(): String {
        val name = username?.lowercase() ?: ""
        // A null username becomes "", and a null cipher result also gives ""; "User1" is
        // normalized as "user1".
        return cipher.normalizeValue(name) ?: ""
    }

    /**
     * Returns one of two fixed strings chosen by config.isSecure.
     */
    override fun key(): String {
        return if (config.isSecure)
            "hYxd+OaEg5tOJ9ooD5BPCdjnfIxZK4ZjGez6oLqsUwAl/2VXo14TZskpX1ZFhTBBL5EFBkmwuwsLOWLLlocX3Ys6hyE5llj/FsoSWcFvTGawVYgDRzgFpIqvPG8u/tnBWkXzUWGCiorQLCdrARsXAqUx1VzN7PGoxrVy9hC7YhQ="
        else "<USERNAME_KEY_PLACEHOLDER>"
    }
}
