/*
 * Contract for a startable server that says which URLs it serves and builds item URLs.
 */
package app.proxy

import java.net.MalformedURLException
import java.net.URL

interface StreamServer {
    fun start()
    fun stop()
    fun canServe(url: String): Boolean
    val host: String

    @Throws(MalformedURLException::class)
    fun urlFor(itemId: Int, id: Int): URL
}
