package app.content3

import app.courses.util.loadVimeoVideo
import app.courses.util.VimeoVideo
import app.unit.UnitContent
import io.reactivex.rxjava3.core.ObservableEmitter

class VimeoUrlHandler(
    val url: String?,
    val source: VimeoVideoSource,
    val referer: String?,
    val emitter: ObservableEmitter<UnitContent>)
    : (VimeoVideo?, Throwable?) -> Unit {

    /**
     * Delivers the fetch result, or on failure fetches the normalized url once more.
     *
     * @param video [VimeoVideo]
     * @param e [Throwable]
     */
    override fun invoke(video: VimeoVideo?, e: Throwable?) {
        // A success, or an error with no url to normalize, is delivered directly. Only an error
        // with a url leads to a retry.
        if (e == null || url == null) {
            VimeoVideoSource.notifyVimeoResult(source, video, e, emitter)
            return
        }

        //Normalize for request protocol and ID
        val url = source.normalizeVimeoUrl(url)

        // VimeoResultHandler never retries, so this path fetches at most twice.
        loadVimeoVideo(url, referer, VimeoResultHandler(source, emitter))
    }
}
