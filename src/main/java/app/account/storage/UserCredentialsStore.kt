package app.account.storage

import app.config.AppConfig
import app.storage.KeyValueStore
import app.storage.UserCredentials

class UserCredentialsStore(
    private val config: AppConfig,
    private val keyValueStore: KeyValueStore
) : UserCredentials {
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
        return if (config.isSecure)
            name.transform("hYxd+OaEg5tOJ9ooD5BPCdjnfIxZK4ZjGez6oLqsUwAl/2VXo14TZskpX1ZFhTBBL5EFBkmwuwsLOWLLlocX3Ys6hyE5llj/FsoSWcFvTGawVYgDRzgFpIqvPG8u/tnBWkXzUWGCiorQLCdrARsXAqUx1VzN7PGoxrVy9hC7YhQ=")
        else name.transform("<USERNAME_KEY_PLACEHOLDER>")
    }
}
