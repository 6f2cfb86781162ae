/*
 * Stands in for the learning platform's REST server, which can't be had here: a small HTTP server
 * (nanohttpd) answering the calls of app.api.ApiService under the API path (AppConfig.apiPath), the
 * attachment upload (POST uploadattachment/type:{category}, multipart) and the domain map's lookup
 * (GET .../domainMap?domain=), from the in-memory PlatformState, and the school's SSO sign-in page (/sso).
 *
 * Start: StandInServer.start(port) (port 0 picks a free one; see listeningPort), or main(port, seed file).
 * The app reaches it through settings (system properties read by AppConfig and its HTTP client):
 *   -Dapp.api.scheme=http://  -Dapp.api.proxy=127.0.0.1:<port>
 * and the login's domain "school": the tenant stays school.learning.example, and the client sends every
 * request to this server as its proxy. A request may name any host; the API is found after the API path.
 *
 * Sign-in: POST session with "Authorization: Basic base64(login:password)"; a wrong pair answers 401
 * {"error": {"type": "invalid_request_error", ...}}. It answers the session id as "token" and as the
 * PHPSESSID cookie; later calls name it in a PHPSESSID header or cookie (or send Basic login:password).
 * A call without a known one is served for the user who signed in last; before any sign-in it gets
 * 401 token_expired_error. Other errors carry the HTTP status and {"error": {"type", "message"}}.
 * While state.clientTooOld is set (by a test) every call answers 403 client_too_old.
 */
package server.standin

import com.squareup.moshi.Moshi
import fi.iki.elonen.NanoHTTPD
import java.io.DataInputStream
import java.io.File
import java.net.URLDecoder
import java.util.Base64

class StandInServer(port: Int, val state: PlatformState, private val apiPath: String = "/api/v2mobile/") :
    NanoHTTPD("127.0.0.1", port) {

    private val json = Moshi.Builder().build().adapter(Any::class.java)

    override fun serve(session: IHTTPSession): Response {
        val call = Call(session)
        return try {
            if (call.path == "/sso") return ssoPage(call)
            if (call.path.contains("/media/")) return media(call.path.substringAfterLast('/'))
            if (call.path.contains("/packages/")) return scormPackage(call.path.substringAfterLast('/').substringBefore('.').toIntOrNull())
            if (call.path.startsWith("/vimeo/")) return answer(200, vimeoConfig(call.path.split('/')[2], call.headers["host"]))
            val cookie = arrayOfNulls<String>(1)
            if (state.clientTooOld) throw ApiFailure(403, "client_too_old", "This version of the app is too old; please update it.")
            val body = synchronized(state) { route(call, cookie) }
            answer(200, body).apply { cookie[0]?.let { addHeader("Set-Cookie", "PHPSESSID=$it; Path=/") } }
        } catch (failure: ApiFailure) {
            answer(failure.code, mapOf("error" to mapOf("type" to failure.type, "message" to failure.message)))
        } catch (e: RuntimeException) {
            answer(400, mapOf("error" to mapOf("type" to "invalid_request_error", "message" to "Bad request: $e")))
        }
    }

    private fun route(c: Call, cookie: Array<String?>): Any? {
        if (c.path.endsWith("/domainMap")) return state.mapDomain(c.query["domain"])
        val s = state
        if (c.on("POST", "session")) {
            val (login, password) = c.basic() ?: throw ApiFailure(401, "invalid_request_error", "Sign in with a user name and password.")
            return s.signIn(login, password).also { cookie[0] = it["token"] as String }
        }
        if (c.on("GET", "domain")) return s.domainInfo(c.headers["host"])
        if (c.on("POST", "password/reset")) return s.requestPasswordReset(c.form()["username"])
        val u = s.userFor(c.headers["phpsessid"] ?: c.cookie("PHPSESSID"), c.basic()?.first, c.basic()?.second)
        return when {
            c.on("GET", "session/user") || c.on("GET", "profile") -> s.profile(u)
            c.on("GET", "domain/statistics") -> s.statistics().also { s.require(u, "domain_statistics_view") }
            c.on("GET", "users") -> s.domainUsers(c.query["search"], c.int("limit") ?: c.int("page"), c.int("offset"))
                .also { s.require(u, "domain_users_view") }
            c.on("GET", "users/*/profile") -> s.profile(s.user(c.arg(0))).also { if (c.arg(0) != u.int("id")) s.require(u, "domain_user_view") }
            c.on("GET", "users/*/events") -> s.userEvents(c.arg(0)).also { if (c.arg(0) != u.int("id")) s.require(u, "user_events_view") }
            c.on("GET", "terms") -> s.terms(u)
            c.on("GET", "terms/acceptance") -> s.acceptTerms(u)
            c.on("GET", "courses") -> s.courses(u)
            c.on("GET", "courses/*") -> s.course(u, c.arg(0))
            c.on("GET", "courses/*/files") -> s.courseFiles(u, c.arg(0))
            c.on("GET", "files/shared/*") -> s.sharedFiles(c.segments[2])
            c.on("POST", "courses/*/unenroll") -> s.unenroll(u, c.arg(0), false)
            c.on("DELETE", "courses/*/enrollment") -> s.unenroll(u, c.arg(0), true)
            c.on("GET", "courses/*/units/*") -> s.unit(u, c.arg(0), c.arg(1))
            c.on("POST", "units/progress") -> s.updateUnits(u, list(c.body<Map<String, Any?>>()["units"]))
            c.on("POST", "units/viewed") -> s.updateUnitsViewed(u, list(c.body<List<Any?>>()))
            c.on("POST", "units/*/status") -> s.setUnitStatus(u, c.arg(0), c.form()["status"]?.toIntOrNull() ?: 0)
            c.on("POST", "units/tests/initiate") -> c.body<Map<String, Any?>>()
                .let { s.initiateTests(u, list(it["units"]), it["handle_attempts_on_initiate"] == true) }
            c.on("POST", "ilt/registrations") -> s.registerForIlt(u, list(c.body<List<Any?>>()))
            c.on("POST", "uploadattachment/*") -> c.segments[1].removePrefix("type:")
                .let { category -> c.upload().let { (name, size) -> s.upload(u, category, name, size) } }
            c.on("GET", "messages/inbox") -> s.inbox(u)
            c.on("GET", "messages/sent") -> s.sent(u)
            c.on("GET", "messages/recipients") -> s.recipients(u, c.query["search"] ?: c.query["name"])
            c.on("GET", "messages/*") -> s.message(u, c.arg(0), c.query["mark_read"] == "true")
            c.on("POST", "messages") -> s.send(u, c.body())
            c.on("DELETE", "messages/*") -> s.deleteMessage(u, c.arg(0))
            c.on("GET", "discussions") -> s.discussions(u).also { s.require(u, "discussion_view") }
            c.on("GET", "discussions/*") -> s.discussion(u, c.arg(0))
            c.on("POST", "discussions") -> s.createDiscussion(u, c.body())
            c.on("PUT", "discussions/*") -> s.updateDiscussion(u, c.arg(0), c.body())
            c.on("POST", "discussions/replies") -> s.reply(u, null, c.body())
            c.on("POST", "discussions/*/replies") -> s.reply(u, c.arg(0), c.body())
            c.on("DELETE", "discussions/*") -> s.deleteDiscussion(u, c.arg(0))
            c.on("DELETE", "discussions/replies/*") -> s.deleteReply(u, c.arg(0))
            c.on("PUT", "discussions/replies/*") -> s.editReply(u, c.arg(0), c.body())
            else -> throw ApiFailure(404, "invalid_request_error", "No endpoint ${c.method} ${c.path}.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun list(value: Any?) = (value as? List<Map<String, Any?>>) ?: throw ApiFailure(400, "invalid_request_error", "A list was expected.")

    private fun answer(code: Int, body: Any?): Response {
        val status = object : Response.IStatus {
            override fun getDescription() = "$code ${if (code == 200) "OK" else "Error"}"
            override fun getRequestStatus() = code
        }
        return newFixedLengthResponse(status, "application/json; charset=UTF-8", json.toJson(body))
    }

    /**
     * The school's SSO page (its domain's integration URL): a sign-in form; a right login and password (POST)
     * hand the new session back to the app's web view by a redirect to ixnolor://token/<session>/username/<login>.
     */
    private fun ssoPage(c: Call): Response {
        val form = c.form()
        val token = if (c.method != "POST") null
            else runCatching { synchronized(state) { state.signIn(form["login"].orEmpty(), form["password"].orEmpty())["token"] } }.getOrNull()
        if (token == null) return newFixedLengthResponse(Response.Status.OK, "text/html",
            "<form method=\"post\"><input name=\"login\"><input name=\"password\" type=\"password\"><button>Sign in</button></form>")
        return newFixedLengthResponse(Response.Status.REDIRECT, "text/html", "")
            .apply { addHeader("Location", "ixnolor://token/$token/username/${form["login"]}") }
    }

    /**
     * The media files units name (http://<any host>/media/<name>), made on request: a .wav is a one-second 440 Hz
     * tone (8 kHz, 16-bit mono), a .pdf one page showing the file's name, an .avi a one-second video, a .vtt captions
     * showing the file's name for that second; other names, and those the state does not serve yet, are not found.
     */
    private fun media(name: String): Response {
        if (synchronized(state) { name in state.unservedMedia }) return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "No media $name yet.")
        val bytes = when (name.substringAfterLast('.')) {
            "wav" -> java.nio.ByteBuffer.allocate(44 + 16000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + 16000); put("WAVEfmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
                putInt(8000); putInt(16000); putShort(2); putShort(16); put("data".toByteArray()); putInt(16000)
                for (i in 0 until 8000) putShort((8000 * Math.sin(2 * Math.PI * 440 * i / 8000)).toInt().toShort())
            }.array()
            "pdf" -> pdf(name)
            "avi" -> avi()
            "vtt" -> "WEBVTT\n\n00:00.000 --> 00:01.000\n${name.substringBefore('.')}\n".toByteArray()
            else -> return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "No media $name.")
        }
        val type = mapOf("pdf" to "application/pdf", "avi" to "video/x-msvideo", "vtt" to "text/vtt")[name.substringAfterLast('.')] ?: "audio/wav"
        return newFixedLengthResponse(Response.Status.OK, type, java.io.ByteArrayInputStream(bytes), bytes.size.toLong())
    }

    /**
     * A SCORM unit's package (http://<any host>/packages/<unit id>.zip, the unit's "file"), made from its seed entry: a manifest
     * naming its one SCO, index.html, whose page reports the lesson passed through the player's SCORM bridge ("Android").
     */
    private fun scormPackage(unitId: Int?): Response {
        val name = synchronized(state) { unitId?.let { state.seedUnit(it) } }?.get("name")
            ?: return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "No package $unitId.")
        val files = mapOf("imsmanifest.xml" to "<manifest identifier=\"unit$unitId\"><organizations><organization><title>$name</title></organization>" +
                "</organizations><resources><resource resourceIdentifier=\"sco$unitId\" adlcp:scormtype=\"sco\" href=\"index.html\"/></resources></manifest>",
            "index.html" to "<html><head><title>$name</title></head><body><h1>$name</h1>" +
                "<button onclick='Android.updateScormProgress(JSON.stringify({lesson_status: \"passed\"}))'>Done</button></body></html>")
        val bytes = java.io.ByteArrayOutputStream().also { out -> java.util.zip.ZipOutputStream(out).use { zip ->
            files.forEach { (path, text) -> zip.putNextEntry(java.util.zip.ZipEntry(path)); zip.write(text.toByteArray()); zip.closeEntry() } } }.toByteArray()
        return newFixedLengthResponse(Response.Status.OK, "application/zip", java.io.ByteArrayInputStream(bytes), bytes.size.toLong())
    }

    /**
     * A Vimeo video's player config (app.vimeo.config points the app here, /vimeo/<id>/config): the video, its owner
     * and one progressive file, a tone this server makes (/media/<id>.wav, at [host], this server's own address).
     */
    private fun vimeoConfig(id: String, host: String?) = mapOf(
        "video" to mapOf("id" to id, "duration" to 1, "title" to "Video $id", "owner" to mapOf("name" to "School", "account_type" to "basic"),
            "thumbs" to mapOf("base" to "http://$host/media/$id.png")),
        "request" to mapOf("files" to mapOf("progressive" to listOf(mapOf("url" to "http://$host/media/$id.wav", "quality" to "360p")))))

    /**
     * A one-second Motion-JPEG AVI of 80 x 48 pixels at 4 frames a second, each frame a JPEG of one colour (ImageIO),
     * with its stream headers and frame index computed.
     */
    private fun avi(): ByteArray {
        val (w, h, fps) = Triple(80, 48, 4)
        val frames = List(fps) { i -> java.io.ByteArrayOutputStream().also { out ->
            val image = java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.createGraphics().run { color = java.awt.Color(60 * i, 120, 200); fillRect(0, 0, w, h); dispose() }
            javax.imageio.ImageIO.write(image, "jpg", out)
        }.toByteArray() }
        fun le(vararg v: Int) = java.nio.ByteBuffer.allocate(4 * v.size).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply { v.forEach { putInt(it) } }.array()
        fun fcc(id: String) = id.toByteArray(Charsets.US_ASCII)
        fun chunk(id: String, vararg body: ByteArray) = body.fold(ByteArray(0)) { a, b -> a + b }.let { fcc(id) + le(it.size) + it + ByteArray(it.size % 2) }
        fun list(type: String, vararg body: ByteArray) = chunk("LIST", fcc(type), *body)
        val buffer = frames.maxOf { it.size }
        // avih: frame time, flags (has index), frames, streams, buffer, size; strh: kind, codec, scale/rate, length, frame rect; strf: BITMAPINFOHEADER.
        val header = list("hdrl", chunk("avih", le(1_000_000 / fps, 0, 0, 0x10, fps, 0, 1, buffer, w, h, 0, 0, 0, 0)),
            list("strl", chunk("strh", fcc("vids"), fcc("MJPG"), le(0, 0, 0, 1, fps, 0, fps, buffer, -1, 0, 0, (h shl 16) or w)),
                chunk("strf", le(40, w, h, (24 shl 16) or 1), fcc("MJPG"), le(w * h * 3, 0, 0, 0, 0))))
        // Each frame's index entry: key frame, its offset from the movi list's type and its size.
        val offsets = frames.runningFold(4) { at, f -> at + 8 + f.size + f.size % 2 }
        val index = chunk("idx1", *frames.indices.map { fcc("00dc") + le(0x10, offsets[it], frames[it].size) }.toTypedArray())
        return chunk("RIFF", fcc("AVI "), header, list("movi", *frames.map { chunk("00dc", it) }.toTypedArray()), index)
    }

    /** A one-page PDF whose page shows [text], with its cross-reference table computed. */
    private fun pdf(text: String): ByteArray {
        val page = "BT /F1 18 Tf 40 100 Td ($text) Tj ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${page.length} >>\nstream\n$page\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /** One request: method, the segments after the API path, query, lower-case headers and the body. */
    private inner class Call(session: IHTTPSession) {
        val method = session.method.name
        val path: String = session.uri
        val segments = path.substringAfter(apiPath.trimEnd('/'), "").trim('/').split('/')
        val headers: Map<String, String> = session.headers
        val query = pairs(session.queryParameterString)
        private val bytes: ByteArray = session.headers["content-length"]?.toIntOrNull()?.takeIf { it > 0 }
            ?.let { n -> ByteArray(n).also { DataInputStream(session.inputStream).readFully(it) } } ?: ByteArray(0)
        private val raw = bytes.toString(Charsets.UTF_8)
        private var args = emptyList<String>()

        /** Whether this is [verb] on [pattern] ("*" takes any one segment, read back with [arg]). */
        fun on(verb: String, pattern: String): Boolean {
            val parts = pattern.split('/')
            if (verb != method || parts.size != segments.size || !path.contains(apiPath.trimEnd('/'))) return false
            if (parts.indices.any { parts[it] != "*" && parts[it] != segments[it] }) return false
            args = parts.indices.filter { parts[it] == "*" }.map { segments[it] }
            return true
        }

        fun arg(i: Int) = args[i].toIntOrNull() ?: throw ApiFailure(404, "invalid_request_error", "No item ${args[i]}.")
        fun int(name: String) = query[name]?.toIntOrNull()
        fun form() = pairs(raw)
        fun cookie(name: String) = headers["cookie"]?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("$name=") }?.substringAfter('=')

        @Suppress("UNCHECKED_CAST")
        fun <T> body(): T = PlatformState.whole(json.fromJson(raw.ifEmpty { "null" })) as? T
            ?: throw ApiFailure(400, "invalid_request_error", "The body is missing or not of the expected shape.")

        /** The file name and size of a multipart body's first file part. */
        fun upload(): Pair<String, Int> {
            val text = bytes.toString(Charsets.ISO_8859_1)
            val boundary = "--" + (headers["content-type"]?.substringAfter("boundary=", "")?.trim('"') ?: "")
            val part = text.substringAfter(boundary).substringBefore("\r\n$boundary")
            val name = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1)
                ?: throw ApiFailure(400, "invalid_request_error", "No file was sent.")
            return name to part.substringAfter("\r\n\r\n").length
        }

        /** The user name and password of a Basic Authorization header. */
        fun basic(): Pair<String, String>? = headers["authorization"]?.takeIf { it.startsWith("Basic ") }
            ?.let { runCatching { String(Base64.getDecoder().decode(it.removePrefix("Basic ").trim())) }.getOrNull() }
            ?.takeIf { ':' in it }?.let { it.substringBefore(':') to it.substringAfter(':') }

        private fun pairs(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }

    /** The system properties that point the app at this server (set them before AppConfig is made); the login's domain is "school". */
    fun appSettings() = mapOf("app.api.scheme" to "http://", "app.api.proxy" to "127.0.0.1:$listeningPort",
        "app.vimeo.config" to "http://127.0.0.1:$listeningPort/vimeo/%s/config")

    companion object {
        /** The seed file: the system property standin.seed, else stubs/server/standin/seed.json under the working folder. */
        fun seedFile() = File(System.getProperty("standin.seed") ?: "stubs/server/standin/seed.json")

        /** Starts a server on [port] (0: a free port, see listeningPort) in daemon threads, with fresh state from [seed]. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int, seed: File = seedFile()): StandInServer =
            StandInServer(port, PlatformState.load(seed)).apply { start(SOCKET_READ_TIMEOUT, true) }

        /** Arguments: [port, default 8080] [seed file]. Runs until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(args.getOrNull(0)?.toInt() ?: 8080, PlatformState.load(args.getOrNull(1)?.let(::File) ?: seedFile()))
            server.start(SOCKET_READ_TIMEOUT, false)
            println("Stand-in server on http://127.0.0.1:${server.listeningPort}${server.apiPath}")
            println("App settings: " + server.appSettings().entries.joinToString(" ") { "-D${it.key}=${it.value}" } + ", domain \"school\"")
        }
    }
}
