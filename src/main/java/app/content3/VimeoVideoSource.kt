package app.content3

import android.net.Uri
import app.course2.ContentKind
import app.course2.Period
import app.courses.util.VimeoVideo
import server.NetworkParameters
import app.unit.UnitContent
import app.unit.UnitContentRepository
import app.unit.UrlRepository
import app.core.util.ErrorReporter
import app.core.util.TextUtils2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate

class VimeoVideoSource(
    var log: ErrorReporter,
    var networkParameters: NetworkParameters,
    val audioUnitStreamUtil: UrlRepository
) : UnitContentRepository {

    /**
     * All arguments go to UnitContentOnSubscribe. Nothing is fetched until something subscribes.
     */
    override fun fetchUnitContent(
        unitType: ContentKind,
        url: String?,
        referer: String?,
        extra: String?,
        cookie: String?,
        period: Period?
    ): Observable<UnitContent> {

        return ObservableCreate<UnitContent>(
            ContentResolver2(unitType, period, cookie, url, this, referer, extra))
    }

    /**
     * Parses Vimeo url if otherwise invalid.
     *
     * @param input url
     * @return valid Vimeo url
     */
    fun normalizeVimeoUrl(input: String): String {

        val lowerCaseInput = input.lowercase()

        //Check if we need to normalize scheme prefix
        val url =
            when {
                !lowerCaseInput.startsWith("http") -> {
                    val match = TextUtils2.findMatch(input, "^(\\W)*")
                    if (match != null) "https://" + input.drop(match.length) else input
                }
                else -> input
            }

        // Read the "h" query parameter of the normalized url
        val vimeoVideoId = Uri.parse(url).getQueryParameter("h") ?: ""

        //Drop the query part of the normalized url
        val host = url.substringBefore("?")

        //Append the "h" parameter as a path segment
        return if (vimeoVideoId.isNotEmpty()) "${host}/$vimeoVideoId"
        else host
    }

    companion object Notify {

        @JvmField val PDF_EXTENSIONS = listOf("pdf")

        /**
         * Each call emits exactly one UnitContent.
         */
        fun notifyVimeoResult(
            source: VimeoVideoSource,
            video: VimeoVideo?,
            e: Throwable?,
            emitter: ObservableEmitter<UnitContent>
        ) {

            //If no video was fetched, or an error occurred
            if (video == null || e != null) {
                // When the video is null without an error, a new Throwable is logged, so the
                // reporter always receives one.
                source.log.reportException(e ?: Throwable("Error when fetching Vimeo video."))

                // A failure reaches subscribers through onNext as content with a null value, not
                // through onError.
                val fetchedContent = UnitContent(null)
                emitter.onNext(fetchedContent)
                emitter.onComplete()
                return
            }

            if (video.downloadUrls.isEmpty()) {
                val fetchedContent = UnitContent("deprecated")
                emitter.onNext(fetchedContent)
                emitter.onComplete()
            } else {
                //Pass text tracks as subtitles
                val subtitles = video.textTracks
                val extras = mapOf("subtitles" to subtitles)

                // The isEmpty check above guarantees that first() cannot throw. Which URL is
                // picked follows the map's iteration order.
                val fetchedContent = UnitContent(
                    video.downloadUrls.values.first(), metadata = extras)

                emitter.onNext(fetchedContent)
                emitter.onComplete()
            }
        }
    }

}
