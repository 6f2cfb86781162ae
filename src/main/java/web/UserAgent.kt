package web

/**
 * The user agent web units send when their options ask for a modified one: the platform's own
 * agent string, read once.
 */
object UserAgent {
    val userAgent: Lazy<String> = lazy { System.getProperty("http.agent").orEmpty() }
}
