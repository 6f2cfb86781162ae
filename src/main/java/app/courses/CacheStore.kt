package app.courses

/** The locally cached server data, which clear() drops. */
interface CacheStore {
    fun clear()
}
