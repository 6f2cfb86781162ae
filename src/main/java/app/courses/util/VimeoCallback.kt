/*
 * Turns the config request's outcome into one handler call: a parsed VimeoVideo with a null error
 * on a 2xx response, or otherwise a null video with an IOException that is either mapped from the
 * 403 or 404 status or passed through from OkHttp.
 */
package app.courses.util

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class VimeoCallback(
    private val onFailureHandler: ((vimeo: VimeoVideo?, error: Throwable?) -> Unit),
    private val client: VimeoConfigClient
) : Callback {

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val content = response.body!!.string()
            val vimeoVideo = VimeoVideo(content)
            this.onFailureHandler(vimeoVideo, null)
        } else {
            // The error path never reads the body, so it must be closed here to release the
            // connection.
            response.close()
            val exception: IOException
            if (response.code == 403) {
                exception = IOException("Video has restricted playback")
            } else if (response.code == 404) {
                exception = IOException("Video could not be found")
            } else {
                exception = IOException("An unknown error occurred")
            }
            this.onFailureHandler(null, exception)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        onFailureHandler(null, e)
    }
}
