package app.storage

/**
 * Settings and credentials kept as strings by key; putting null removes the key.
 */
interface KeyValueStore {

    operator fun get(key: String): String?

    fun put(key: String, value: String?)

    fun getString(key: String): String? = get(key)

    fun putString(key: String, value: String?) = put(key, value)

    fun remove(key: String)

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
