package app.credentials

import android.content.Context

/**
 * The former version's credentials in its own preferences file: the domain, the user name and a
 * password per user name. Empty on a fresh install; cleared after the one migration read.
 */
class SharedPreferencesCredentialsStore(context: Context) : CredentialsStore {

    private val preferences = context.getSharedPreferences("legacy_credentials", Context.MODE_PRIVATE)

    override fun domain(): String? = preferences.getString("domain", null)

    override fun username(): String? = preferences.getString("username", null)

    override fun password(username: String): String? = preferences.getString("password_$username", null)

    override fun clear() {
        preferences.edit().clear().apply()
    }
}
