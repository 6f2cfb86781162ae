/*
 * A single class acts as a Consumer, an ExtractorsFactory, an RxJava Function and a Predicate at
 * once, and its integer type picks how g and apply behave. g restores a media3 object from a
 * Bundle, and apply converts one stream value according to the type. The extractor, test and
 * accept methods behave the same for every type. The only state is the immutable type, so the
 * companion's shared instances can be reused freely.
 */
package app.bundle

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaMetadata
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import app.learning.UserProfile
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseSharedFilesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson
import nullable.Nullable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import listitems.ListEntry
import timeline.TimelineEvent
import timelineui.TimelineEventMapper

class ItemBundleRestorer(
    // Selects which of the merged callbacks this instance performs.
    val type: Int
) : Consumer<Any>, ExtractorsFactory, Function<Any, Any>, Predicate<Any> {

    companion object {
        @JvmField val VARIANT_1 = ItemBundleRestorer(1)
        @JvmField val VARIANT_2 = ItemBundleRestorer(2)
        @JvmField val VARIANT_4 = ItemBundleRestorer(4)
        @JvmField val VARIANT_5 = ItemBundleRestorer(5)
        @JvmField val VARIANT_6 = ItemBundleRestorer(6)
        @JvmField val VARIANT_7 = ItemBundleRestorer(7)
        @JvmField val VARIANT_8 = ItemBundleRestorer(8)
        @JvmField val VARIANT_9 = ItemBundleRestorer(9)
        @JvmField val VARIANT_10 = ItemBundleRestorer(10)
    }

    /**
     * Type 0 restores DeviceInfo and type 1 restores MediaMetadata; every other value, such as 4
     * for VARIANT_4, restores a TrackGroup.
     */
    fun g(bundle: Bundle): Any = when (type) {
        0 -> DeviceInfo.fromBundle(bundle)
        1 -> MediaMetadata.fromBundle(bundle)
        // An absent format list gives an empty group; a missing id defaults to "".
        else -> TrackGroup.fromBundle(bundle)
    }

    /**
     * Every instance returns the same one-element array built by z2.e_2 with argument 0, whatever
     * its type.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf(
            z2.e_2(0)
        )
    }

    /**
     * True only when the Nullable holds a non-null value.
     */
    override fun test(t: Any): Boolean {
        return (t as Nullable<*>).value != null
    }

    /**
     * The URI and request headers are ignored, so every source gets the same extractor set.
     */
    override fun createExtractors(
        pathUri: Uri,
        requestHeaders: Map<String, List<String>>
    ): Array<Extractor> = createExtractors()

    /**
     * A value that is not an m1.j_2.a_2 throws ClassCastException before a() runs.
     */
    override fun accept(
        t1: Any
    ) {
        (t1 as m1.j_2.a_2).a()
    }

    /**
     * Types without a case, such as 7 and 10, fall to the UserProfile cast in the else branch.
     */
    override fun apply(t: Any): Any {
        return when (type) {
            // An empty Nullable fails at `!!`.
            5 -> {
                (t as Nullable<*>).value!! as Int
            }
            6 -> {
                TimelineEventMapper.toItem(t as TimelineEvent)
            }
            // A null sharedFiles falls back to emptyList(); each element is cast to SharedFileJson.
            8 -> {
                (t as CourseSharedFilesResponseJson)._files
                    ?.let { files -> (files.map { it as SharedFileJson }).toMutableList() }
                    ?: emptyList()
            }
            // Joins the hash code, primary key and secondary key with underscores, e.g. 42, "a"
            // and "b" give "42_a_b"; entries with equal keys but different hash codes give
            // different strings.
            9 -> {
                val entry = t as ListEntry
                "${entry.hashCode()}_${entry.primaryKey()}_${entry.secondaryKey()}"
            }
            else -> {
                t as UserProfile
            }
        }
    }
}
