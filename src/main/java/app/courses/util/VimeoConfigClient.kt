/*
 * Resolves a Vimeo page URL into a numeric video id and an optional hash, builds a config request
 * for them, and enqueues it with VimeoCallback. The result arrives asynchronously through the same
 * handler that also receives the validation errors. fetchConfig only builds the Call, and nothing
 * is sent until enqueue.
 */
package app.courses.util

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class VimeoConfigClient {
    @Throws(IOException::class)
    fun fetchConfig(videoId: String?, hash: String?, referrer: String?): Call {
        val ref = referrer ?: ""
        // The system property app.vimeo.config replaces the config address (e.g. a local stand-in's).
        val url = String.format(System.getProperty("app.vimeo.config") ?: "https://player.vimeo.com/video/%s/config", videoId)
        val cfgUrl = if (hash != null) "$url?h=$hash" else url
        val referer = if (ref.length == 0) String.format("https://vimeo.com/%s", videoId) else ref
        val client = OkHttpClient()
        val builder = Request.Builder()
        builder.url(cfgUrl)
        builder.addHeader("Content-Type", "application/json")
        builder.addHeader("Referer", referer)
        return client.newCall(builder.build())
    }
}

fun loadVimeoVideo(
    videoURL: String,
    imagePath: String?,
    p: (VimeoVideo?, Throwable?) -> Unit,
) {
    if (videoURL.isEmpty()) {
        p(null, IllegalArgumentException("Video URL cannot be empty"))
        return
    }

    val videoParts = videoURL.split("/")
    var videoId = videoParts.lastOrNull().orEmpty()

    var videoHash = ""
    // Example: a URL ending in /123/abc ends in abc, so the id becomes 123 and the hash abc. A
    // trailing slash leaves an empty last part, which counts as all digits and is rejected below.
    if (!videoId.all { it.isDigit() }) {
        // The last part is a hash; the identifier comes right before it
        videoId = videoParts.getOrNull(videoParts.size - 2).orEmpty()
        videoHash = videoParts.lastOrNull().orEmpty()
    }

    if (videoId.all { it.isDigit() }.not() || videoId.isEmpty()) {
        p(null, IllegalArgumentException("Vimeo URL is not valid"))
        return
    }

    if (videoId.isEmpty()) {
        p(null, IllegalArgumentException("Video identifier cannot be empty"))
        return
    } else {
        val vimeoClient = VimeoConfigClient()
        try {
            // An empty hash becomes null so no h parameter is added, and imagePath serves as the
            // Referer.
            vimeoClient.fetchConfig(videoId, videoHash.takeIf { it.isNotEmpty() }, imagePath).enqueue(
                VimeoCallback(p, vimeoClient)
            )
            return
        } catch (e: IOException) {
            p(null, e)
            e.printStackTrace()
        }
    }
}
