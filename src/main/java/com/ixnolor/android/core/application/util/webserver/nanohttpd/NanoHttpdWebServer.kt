package com.ixnolor.android.core.application.util.webserver.nanohttpd

import android.content.Context
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.di3.ApiClientDefinition
import app.proxy.StreamServer
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.ServerSocket
import java.net.URL

/**
 * Local HTTP server on the loopback interface that serves the unit packages the app stores
 * under its files directory to WebViews. A request path is a path relative to that directory;
 * [urlFor] gives the base URL of a unit's package, the folder the downloader stores it in
 * (downloads folder, course id, then unit id).
 */
class NanoHttpdWebServer(
    private val context: Context,
    private val fileUtil: FileHelper,
    private val log: ErrorReporter,
) : StreamServer {

    private val port: Int = freePort()
    override val host: String = "http://$LOOPBACK:$port"
    private var server: Server? = null

    @Synchronized
    override fun start() {
        if (server?.isAlive == true) return
        try {
            server = Server().apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        } catch (e: IOException) {
            log.reportException(e, "Could not start the local web server on port $port", TAG)
            server = null
        }
    }

    @Synchronized
    override fun stop() {
        server?.stop()
        server = null
    }

    /**
     * True for URLs on this server's host, whatever the case.
     */
    override fun canServe(url: String): Boolean = url.startsWith(host, ignoreCase = true)

    @Throws(MalformedURLException::class)
    override fun urlFor(itemId: Int, id: Int): URL = URL("$host/${ApiClientDefinition.FOLDER_NAME}/$itemId/$id/")

    private inner class Server : NanoHTTPD(LOOPBACK, port) {

        override fun serve(session: IHTTPSession): Response {
            if (session.method != Method.GET && session.method != Method.HEAD) {
                return text(Response.Status.METHOD_NOT_ALLOWED, "Method not allowed")
            }
            val file = resolve(session.uri) ?: return text(Response.Status.NOT_FOUND, "Not found")
            return try {
                serveFile(file, session)
            } catch (e: IOException) {
                log.reportException(e, "Could not serve ${session.uri}", TAG)
                text(Response.Status.INTERNAL_ERROR, "Could not read the file")
            }
        }

        /** The stored file for a request path, or null when it is missing or outside the downloads folder. */
        private fun resolve(uri: String?): File? {
            val path = uri.orEmpty().trimStart('/')
            var file = fileUtil.toFile(path) ?: return null
            if (file.isDirectory) file = File(file, "index.html")
            val root = File(context.filesDir, ApiClientDefinition.FOLDER_NAME).canonicalPath + File.separator
            if (!file.canonicalPath.startsWith(root)) return null
            return file.takeIf { it.isFile && it.canRead() }
        }

        /** Whole file, or the byte range a Range header asks for (media players seek this way). */
        private fun serveFile(file: File, session: IHTTPSession): Response {
            val mime = getMimeTypeForFile(file.name) ?: DEFAULT_MIME
            val length = file.length()
            val range = parseRange(session.headers["range"], length)
            val response = if (range == null) {
                newFixedLengthResponse(Response.Status.OK, mime, FileInputStream(file), length)
            } else {
                val (start, end) = range
                if (start >= length || start > end) {
                    return text(Response.Status.RANGE_NOT_SATISFIABLE, "").apply {
                        addHeader("Content-Range", "bytes */$length")
                    }
                }
                val input = FileInputStream(file)
                var skipped = 0L
                while (skipped < start) {
                    val n = input.skip(start - skipped)
                    if (n <= 0) break
                    skipped += n
                }
                newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, input, end - start + 1).apply {
                    addHeader("Content-Range", "bytes $start-$end/$length")
                }
            }
            response.addHeader("Accept-Ranges", "bytes")
            response.addHeader("Access-Control-Allow-Origin", "*")
            return response
        }

        /** "bytes=a-b", "bytes=a-" or "bytes=-n" as inclusive bounds; null when absent or not understood. */
        private fun parseRange(header: String?, length: Long): Pair<Long, Long>? {
            if (header == null || !header.startsWith("bytes=")) return null
            val spec = header.removePrefix("bytes=").substringBefore(',').trim()
            val from = spec.substringBefore('-').trim()
            val to = spec.substringAfter('-', "").trim()
            return try {
                when {
                    from.isEmpty() && to.isNotEmpty() ->
                        Pair(maxOf(0L, length - to.toLong()), length - 1)
                    from.isNotEmpty() ->
                        Pair(from.toLong(), if (to.isEmpty()) length - 1 else minOf(to.toLong(), length - 1))
                    else -> null
                }
            } catch (e: NumberFormatException) {
                null
            }
        }

        private fun text(status: Response.Status, message: String): Response =
            newFixedLengthResponse(status, MIME_PLAINTEXT, message)
    }

    private companion object {
        const val TAG = "WebServer"
        const val LOOPBACK = "127.0.0.1"
        const val DEFAULT_MIME = "application/octet-stream"

        /** A port the system reports free now; the server binds it when started. */
        fun freePort(): Int = ServerSocket(0).use { it.localPort }
    }
}
