package app.network

/**
 * Forgets what the HTTP layer keeps between sessions: the cache directory and the cookies.
 */
interface CacheCleaning {
    fun clearCache()

    fun clearCookies()

    fun clean() {
        clearCache()
        clearCookies()
    }
}
