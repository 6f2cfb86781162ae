/*
 * Supplies waveform amplitude lists for a URL or a file. It answers first from a small in-memory
 * cache keyed by the URL string or file path, and otherwise returns a new Observable whose
 * subscriber receives the repository, the source and a sample step. The step comes from the media
 * duration, which is read from the media's metadata when the caller passes none. limitSamples
 * trims a list in place to at most 200 values; AmplitudeHandler applies it before caching and
 * emitting a result.
 */
package app.feedback

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.LruCache
import app.media.MediaSource
import io.reactivex.rxjava3.core.Observable
import linc.com.amplituda.Amplituda
import scheduling.SchedulerProvider
import java.io.File
import kotlin.math.roundToLong

public class WaveformRepository(
    context: Context,
    @JvmField internal val schedulers: SchedulerProvider,
) : MediaSource {
    @JvmField internal val amplituda = Amplituda(context)
    /**
     * Holds at most four lists; AmplitudeHandler stores its results under the same keys.
     */
    @JvmField internal val cache = LruCache<String, List<Int>>(4)

    override fun fetchIdsByUri(url: String, durationMs: Long?): Observable<List<Int>> {
        cache[url]?.let { amplitude ->
            return Observable.just(amplitude)
        }

        // Computed before any subscription, so when no duration is given, the metadata read
        // happens on the calling thread.
        val sampleStep = computeSampleStep(durationMs, uri = url)

        return Observable.create(EnqueueUnitsSubscriber(this, url, sampleStep)) as Observable<List<Int>>
    }

    override fun fetchIdsByFile(file: File, durationMs: Long?): Observable<List<Int>> {
        cache[file.path]?.let { amplitude ->
            return Observable.just(amplitude)
        }

        val sampleStep = computeSampleStep(durationMs, file = file)

        return Observable.create(DeferredTask(this, file, sampleStep)) as Observable<List<Int>>
    }

    public fun limitSamples(amplitude: MutableList<Int>): MutableList<Int> {
        if (amplitude.size <= 200) return amplitude

        // Drop random samples until only 200 are left
        val toRemove = amplitude.size - 200
        repeat(toRemove) {
            // For example, 250 samples lose 50 at random indices, and the survivors keep their
            // order.
            amplitude.removeAt(amplitude.indices.random())
        }

        return amplitude
    }

    /**
     * Reads the duration from the media when it isn't given and derives the sample step from it.
     */
    private fun computeSampleStep(duration: Long?, file: File? = null, uri: String? = null): Int {
        var duration = duration

        if (duration == null) {
            var retriever: MediaMetadataRetriever? = null
            try {
                retriever = MediaMetadataRetriever()
                val toParse =
                    (file?.let(Uri::fromFile) ?: uri?.let(Uri::parse)) ?: return 1

                val scheme = toParse.scheme?.lowercase()
                if (scheme == "http" || scheme == "https") {
                    retriever.setDataSource(toParse.toString(), HashMap<String, String>())
                } else {
                    retriever.setDataSource(toParse.path ?: return 1)
                }
                val extractDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A missing value or a failing read leaves duration null, which yields a step of
                // 1.
                duration = extractDuration?.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever?.release()
            }
        }

        return duration?.let {
            // For example, 10000 ms gives 200000 / 10000 = 20; 1000000 ms gives 0.2, which rounds
            // to 0 and is raised to 1.
            val sampleStep = (200 * 1000).toFloat() / it
            sampleStep.roundToLong().coerceAtLeast(1L).toInt()
        } ?: 1
    }
}
