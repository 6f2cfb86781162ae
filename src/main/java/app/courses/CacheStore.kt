package app.courses

/**
 * Local data that can be wiped; RealmCache implements it.
 */
interface CacheStore {
    fun clear()
}
