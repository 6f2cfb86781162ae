/*
 * One class bundles small callbacks for RxJava, media extraction, ID3 frame filtering and Bundle
 * restoring, and the kind given to the constructor picks the branch that apply and g run. test,
 * getScore, createExtractors and evaluate behave the same for every kind. Most branches cast their
 * input, so a value of another type throws ClassCastException.
 */
package app.bundle

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.Format
import androidx.media3.common.PercentageRating
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.amr.AmrExtractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import app.account.OperationResult
import app.course2.EventRegistrationWithError
import app.course2.SessionError
import catalog.CatalogCourse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import app.course3.CourseListItem
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import nullable.Nullable

class MultiTypeMapper(
    val kind: Int
) : Id3Decoder.FramePredicate, ExtractorsFactory, i2.g_2.a_2, Function<Any, Any>, Predicate<Any>, Consumer<Any> {

    /**
     * Shared instances, one per kind in use; only kind changes behaviour, so playbackReader, for
     * example, makes g return TrackSelectionParameters and sends apply to the registration branch.
     */
    companion object {
        @JvmField val stateReader = MultiTypeMapper(0)
        @JvmField val bundleReader = MultiTypeMapper(1)
        @JvmField val playbackReader = MultiTypeMapper(3)
        @JvmField val registrationMapper = MultiTypeMapper(4)
        @JvmField val nonNullFilter = MultiTypeMapper(6)
        @JvmField val coursesMapper = MultiTypeMapper(7)
        @JvmField val googleCodecScore = MultiTypeMapper(8)
        @JvmField val nullableWrapper = MultiTypeMapper(9)
        @JvmField val ignoringConsumer = MultiTypeMapper(10)
        @JvmField val extractorsFactory = MultiTypeMapper(11)
        @JvmField val termsMapper = MultiTypeMapper(12)
        @JvmField val pairSecondMapper = MultiTypeMapper(13)
        @JvmField val framePredicate = MultiTypeMapper(14)
    }

    override fun apply(obj: Any): Any {
        when (kind) {
            // Each catalog course becomes a list item with false as its second argument, in the
            // same order, and an empty list maps to an empty list.
            7 -> {
                val courses = obj as List<CatalogCourse>
                return courses.map { CourseListItem(it, false) }
            }
            9 -> return Nullable(obj)
            12 -> {
                val json = obj as TermsResponseJson?
                return json as TermsResponse
            }
            // Throws NullPointerException when the pair's second value is null.
            13 -> return (obj as Pair<*, *>).second!!
            else -> {
                // Every kind other than 7, 9, 12 and 13 lands here, and only the first element
                // decides: an empty list, or isAllowed true or null, gives EmptyResult, while
                // isAllowed false gives Error with the error code, or SessionError.unknown when
                // none is set.
                val response = obj as List<*>
                val registration = response.firstOrNull() as EventRegistrationWithError?
                return if (registration == null || registration.isAllowed != false) {
                    OperationResult.EmptyResult
                } else {
                    OperationResult.Error(registration.error?.errorCode ?: SessionError.unknown)
                }
            }
        }
    }

    /**
     * Each call builds a new one-element array, so callers never share an extractor instance.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(AmrExtractor(0))
    }

    override fun test(obj: Any): Boolean {
        return (obj as Nullable<*>).value != null
    }

    /**
     * Scores 1 when the codec name starts with the prefix below and 0 otherwise.
     */
    fun getScore(obj: MediaCodecInfo): Int {
        return if (obj.name.startsWith("OMX.google")) {
            1
        } else {
            0
        }
    }

    /**
     * kind 0 rebuilds a Format, kind 1 a PercentageRating, and any other kind
     * TrackSelectionParameters.
     */
    fun g(bundle: Bundle): Any = when (kind) {
        0 -> Format.fromBundle(bundle)
        1 -> PercentageRating.fromBundle(bundle)
        else -> TrackSelectionParameters.fromBundle(bundle)
    }

    /**
     * The URI and the response headers are ignored, so every source gets the same extractor list.
     */
    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<Extractor> {
        return createExtractors()
    }

    // Matches the "COMM" and "MLLT" frame ids.
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // When majorVersion is 2 the fourth id is not checked, so matching the first three ids is
        // enough.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
    }

    override fun accept(obj: Any) {
        // The received value is ignored.
        when (kind) {
            10 -> {
            }
            else -> {
            }
        }
    }

    override fun d() {
        // No-op.
    }
}
