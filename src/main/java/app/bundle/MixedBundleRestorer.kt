/*
 * Combines a Bundle restorer, an ExtractorsFactory and RxJava Function, Function3 and Consumer
 * callbacks in one class, with the integer type choosing how g and apply behave. g turns a Bundle
 * back into a j_2 value. Type 0 copies a UUID, a Uri, string headers, three flags, an int list and
 * a byte array into a builder. Type 1 dispatches on a stored int to one of four other restorers,
 * and the remaining types delegate to media3 fromBundle methods. apply maps stream values to state
 * objects, list wrappers or an error Observable, while the extractor, three-argument apply and
 * accept methods ignore the type.
 */
package app.bundle

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.ixnolor.android.core.domain.entities.course.SharedFile
import com.ixnolor.android.core.domain.entities.domain.DomainStatisticsResponse
import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import community.CommunityFeed
import content.Content
import contentui.ContentState
import app.api.ApiException
import errors.ErrorResult
import files.SharedFileItem
import filter.FilterOption
import filterui.FilterState
import app.course.messages.MessageItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import messaging.Message
import sorting.SortOption
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.UUID

class MixedBundleRestorer(
    // Selects which of the merged callbacks this instance performs.
    val type: Int
) : j_2.a_2<j_2>, ExtractorsFactory, Function<Any, Any?>, Function3<Any, Any, Any, Any>, Consumer<Any> {

    companion object {
        @JvmField val VARIANT_0 = MixedBundleRestorer(0)
        @JvmField val VARIANT_1 = MixedBundleRestorer(1)
        @JvmField val VARIANT_3 = MixedBundleRestorer(3)
        @JvmField val VARIANT_4 = MixedBundleRestorer(4)
        @JvmField val VARIANT_5 = MixedBundleRestorer(5)
        @JvmField val VARIANT_6 = MixedBundleRestorer(6)
        @JvmField val VARIANT_7 = MixedBundleRestorer(7)
        @JvmField val VARIANT_8 = MixedBundleRestorer(8)
        @JvmField val VARIANT_9 = MixedBundleRestorer(9)
        @JvmField val VARIANT_10 = MixedBundleRestorer(10)
        @JvmField val VARIANT_11 = MixedBundleRestorer(11)
        @JvmField val VARIANT_12 = MixedBundleRestorer(12)
        @JvmField val VARIANT_13 = MixedBundleRestorer(13)
        @JvmField val VARIANT_14 = MixedBundleRestorer(14)
        @JvmField val VARIANT_15 = MixedBundleRestorer(15)
        @JvmField val VARIANT_16 = MixedBundleRestorer(16)
        @JvmField val VARIANT_17 = MixedBundleRestorer(17)
    }

    override fun g(bundle: Bundle): j_2 = when (type) {
        0 -> {
            // The id is required: a missing key fails at !!, and a malformed string makes
            // UUID.fromString throw IllegalArgumentException.
            val chatTrackerId = UUID.fromString(bundle.getString(e0_2.e_2.s)!!)
            val chatHubTopic = bundle.getParcelable<Uri>(e0_2.e_2.t)

            // Substituting Bundle.EMPTY lets the identity check below return an empty map for an
            // absent bundle without copying anything.
            val extraHeaders = bundle.getBundle(e0_2.e_2.u) ?: Bundle.EMPTY
            val headers = if (extraHeaders === Bundle.EMPTY) {
                ImmutableMap.of<String, String>()
            } else {
                val map = HashMap<String, String>()
                // Only string values are kept: getString returns null for a missing or non-string
                // value, so such keys are dropped.
                extraHeaders.keySet().forEach { key ->
                    extraHeaders.getString(key)?.let { value -> map[key] = value }
                }
                ImmutableMap.copyOf(map)
            }

            // Each of the three flags is false when its key is absent.
            val initializeOnCreate = bundle.getBoolean(e0_2.e_2.v, false)
            val keepInDismissedList = bundle.getBoolean(e0_2.e_2.w, false)
            val subscribeOnCreate = bundle.getBoolean(e0_2.e_2.x, false)

            // An absent list becomes empty; ImmutableList.copyOf rejects null elements with
            // NullPointerException.
            val possibleChatActionIds =
                bundle.getIntegerArrayList(e0_2.e_2.y) ?: ArrayList<Int>()
            val possibleChatActions = ImmutableList.copyOf(possibleChatActionIds)

            val initialTypingTopics = bundle.getByteArray(e0_2.e_2.z)

            val builder = e0_2.e_2.a_2(chatTrackerId)
            builder.b = chatHubTopic
            builder.c = ImmutableMap.copyOf(headers)
            builder.d = initializeOnCreate
            builder.f = subscribeOnCreate
            builder.e = keepInDismissedList
            builder.g = ImmutableList.copyOf(possibleChatActions)
            // The byte array is cloned, so the builder does not hold the array read from the
            // bundle; a null array stays null.
            builder.h = initialTypingTopics?.let { Arrays.copyOf(it, it.size) }
            e0_2.e_2(builder, null)
        }
        1 -> {
            // A missing key reads as -1 and, like any value outside 0 to 3, throws; e.g. a stored
            // 2 hands the bundle to u0_2.q's g and casts the result to t0_2.
            val ratingType = bundle.getInt(t0_2.k, -1)
            when (ratingType) {
                0 -> (b0_2.q as a0_2).g(bundle) as t0_2
                1 -> (o0_2.o as x_2).g(bundle) as t0_2
                2 -> (u0_2.q as b_2).g(bundle) as t0_2
                3 -> (x0_2.q as c_2).g(bundle) as t0_2
                else -> throw IllegalArgumentException("Unknown RatingType: $ratingType")
            }
        }
        // Cues with their presentation time; an absent cue list reads as empty.
        2 -> CueGroup.fromBundle(bundle)
        // Group index and track type default to -1 when absent, which fails its argument check.
        else -> DefaultTrackSelector.SelectionOverride.fromBundle(bundle)
    }

    /**
     * Type is ignored: every instance supplies one extractor from p2.c_2, and the URI overload
     * below delegates here.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf(p2.c_2())
    }

    override fun createExtractors(
        pathUri: Uri?,
        requestHeaders: Map<*, *>?
    ): Array<Extractor> = createExtractors()

    /**
     * Returns the first argument and ignores the other two, for every type.
     */
    override fun apply(
        u: Any,
        t1: Any,
        t2: Any
    ): Any {
        return u
    }

    override fun accept(
        t1: Any
    ) {
        // The emitted value needs no handling.
    }

    /**
     * Types 7, 8 and 15 ignore the input and return constants; types without a case, such as 6, 12
     * or 17, reach the error branch.
     */
    override fun apply(t: Any): Any? {
        return when (type) {
            5 -> ContentState.Ready(null, t as Content)
            7 -> SortOption.DATE
            8 -> CommunityFeed.SortOrder.MostLikes
            9 -> MessageItem(t as Message)
            10 -> {
                val sharedFiles = t as List<*>
                // Every element must be a SharedFile; the wrappers keep the input order.
                sharedFiles.map { SharedFileItem(it as SharedFile) }
            }
            11 -> {
                val selectedOptions = t as List<FilterOption>
                // Only a list equal to FilterOption.all by equals becomes All; anything else is
                // kept as Some with the given options.
                if (selectedOptions == FilterOption.all) {
                    FilterState.Selection.All
                } else {
                    FilterState.Selection.Some(selectedOptions)
                }
            }
            13 -> (t as List<*>).map { it as SharedFileJson }
            14 -> (t as SimpleSuccessResponseJson).success
            15 -> true
            16 -> t as DomainStatisticsResponse
            else -> {
                // Unlike the other cases, this returns an Observable emitting one ErrorResult: an
                // ApiException is carried in Reason.Api, and any other input gives Reason.Other.
                val apiException = t as? ApiException
                if (apiException != null) {
                    Observable.just(ErrorResult(ErrorResult.Reason.Api(apiException)))
                } else {
                    Observable.just(ErrorResult(ErrorResult.Reason.Other))
                }
            }
        }
    }
}
