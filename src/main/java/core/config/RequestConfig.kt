package core.config

/**
 * How requests are sent: whether responses may come from the cache, and whether every request
 * goes out as a POST.
 */
data class RequestConfig(
    val useCache: Boolean,
    val forcePost: Boolean,
)
