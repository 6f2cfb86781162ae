/*
 * Keeps string values by key and one boolean flag in a private shared preferences file. Reads are
 * synchronous, and every write is queued with apply(), which updates the in-memory copy at once,
 * so a get() right after a put() sees the new value.
 */
package app.preferences

import android.content.Context
import app.storage.KeyValueStore

/**
 * [KeyValueStore] on the app's private shared preferences, so values survive a restart.
 */
class PreferenceStore(context: Context) : KeyValueStore {

    private val preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    override fun get(key: String): String? = preferences.getString(key, null)

    override fun put(key: String, value: String?) {
        // A null value removes the key, so a later get() returns null.
        preferences.edit().putString(key, value).apply()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * The flag reads false until setEnabled() has stored it.
     */
    override fun isEnabled(): Boolean = preferences.getBoolean(KEY_ENABLED, false)

    override fun setEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    private companion object {
        const val KEY_ENABLED = "settings.enabled"
    }
}
