package app.courses.util

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class VimeoConfigClient {
    @Throws(IOException::class)
    fun fetchConfig(videoId: String?, hash: String?, referrer: String?): Call {
        val ref = referrer ?: ""
        val url = String.format("https://player.vimeo.com/video/%s/config", videoId)
        // The hash goes in the h query parameter; without a hash the plain config URL is used.
        val cfgUrl = if (hash != null) "$url?h=$hash" else url
        // An empty or null referrer falls back to the public page for this video id.
        val referer = if (ref.length == 0) String.format("https://vimeo.com/%s", videoId) else ref
        val client = OkHttpClient()
        val builder = Request.Builder()
        builder.url(cfgUrl)
        builder.addHeader("Content-Type", "application/json")
        builder.addHeader("Referer", referer)
        // The call is returned without being executed; the caller enqueues or executes it.
        return client.newCall(builder.build())
    }
}
