package app.bundle

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import com.ixnolor.android.core.domain.entities.user.UserProfile
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseSharedFilesResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.course.SharedFileJson
import nullable.Nullable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import listitems.ListEntry
import timeline.TimelineEvent
import timelineui.TimelineEventMapper

/**
 * One instance per callback kind: g handles 0, 1 and anything else, apply handles 5, 6, 8, 9 and
 * anything else.
 */
class ItemBundleRestorer(
    // Selects which of the merged callbacks this instance performs.
    val type: Int
) : j_2.a_2<j_2>, Consumer<Any>, ExtractorsFactory, Function<Any, Any?>, Predicate<Any> {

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

    override fun g(bundle: Bundle): j_2 = when (type) {
        0 -> {
            // Absent ints default to 0.
            val streamType = bundle.getInt(r_2.o, 0)
            val contentType = bundle.getInt(r_2.p, 0)
            val flags = bundle.getInt(r_2.q, 0)
            val allowedCapturePolicy = bundle.getString(r_2.r)

            val builder = r_2.b_2(streamType)
            builder.b = contentType
            builder.c = flags

            // The condition is false only when streamType is 0 and a capture policy string is
            // present.
            Assertions.checkArgument(
                streamType != 0 || allowedCapturePolicy == null
            )

            // Assigned only after the check above.
            builder.d = allowedCapturePolicy

            builder.a()
        }
        1 -> {
            val builder = j0_2.b_2()

            // Absent CharSequence keys leave these fields null.
            builder.a = bundle.getCharSequence(j0_2.T)
            builder.b = bundle.getCharSequence(j0_2.U)
            builder.c = bundle.getCharSequence(j0_2.V)
            builder.d = bundle.getCharSequence(j0_2.W)
            builder.e = bundle.getCharSequence(j0_2.X)
            builder.f = bundle.getCharSequence(j0_2.Y)
            builder.g = bundle.getCharSequence(j0_2.Z)
            // Clone so the builder does not share the byte array held by the bundle.
            builder.j = bundle.getByteArray(j0_2.c0)?.clone()
            // containsKey keeps an absent key as null, where getInt alone would return 0.
            builder.k = if (bundle.containsKey(j0_2.v0)) bundle.getInt(j0_2.v0) else null
            builder.l = bundle.getParcelable<Uri>(j0_2.d0)
            builder.x = bundle.getCharSequence(j0_2.o0)
            builder.y = bundle.getCharSequence(j0_2.p0)
            builder.z = bundle.getCharSequence(j0_2.q0)
            builder.C = bundle.getCharSequence(j0_2.t0)
            builder.D = bundle.getCharSequence(j0_2.u0)
            builder.E = bundle.getCharSequence(j0_2.w0)
            builder.G = bundle.getBundle(j0_2.z0)

            // Both the key and a non-null nested bundle are needed; it is restored through the
            // MixedBundleRestorer held in t0_2.l.
            if (bundle.containsKey(j0_2.a0)) {
                bundle.getBundle(j0_2.a0)?.let {
                    builder.h = (t0_2.l as MixedBundleRestorer).g(it) as t0_2
                }
            }
            if (bundle.containsKey(j0_2.b0)) {
                bundle.getBundle(j0_2.b0)?.let {
                    builder.i = (t0_2.l as MixedBundleRestorer).g(it) as t0_2
                }
            }
            // When a key is absent the builder field keeps its own default instead of becoming 0
            // or false.
            if (bundle.containsKey(j0_2.e0)) {
                builder.m = bundle.getInt(j0_2.e0)
            }
            if (bundle.containsKey(j0_2.f0)) {
                builder.n = bundle.getInt(j0_2.f0)
            }
            if (bundle.containsKey(j0_2.g0)) {
                builder.o = bundle.getInt(j0_2.g0)
            }
            if (bundle.containsKey(j0_2.y0)) {
                builder.p = bundle.getBoolean(j0_2.y0)
            }
            if (bundle.containsKey(j0_2.h0)) {
                builder.q = bundle.getBoolean(j0_2.h0)
            }
            if (bundle.containsKey(j0_2.i0)) {
                builder.r = bundle.getInt(j0_2.i0)
            }
            if (bundle.containsKey(j0_2.j0)) {
                builder.s = bundle.getInt(j0_2.j0)
            }
            if (bundle.containsKey(j0_2.k0)) {
                builder.t = bundle.getInt(j0_2.k0)
            }
            if (bundle.containsKey(j0_2.l0)) {
                builder.u = bundle.getInt(j0_2.l0)
            }
            if (bundle.containsKey(j0_2.m0)) {
                builder.v = bundle.getInt(j0_2.m0)
            }
            if (bundle.containsKey(j0_2.n0)) {
                builder.w = bundle.getInt(j0_2.n0)
            }
            if (bundle.containsKey(j0_2.r0)) {
                builder.A = bundle.getInt(j0_2.r0)
            }
            if (bundle.containsKey(j0_2.s0)) {
                builder.B = bundle.getInt(j0_2.s0)
            }
            if (bundle.containsKey(j0_2.x0)) {
                builder.F = bundle.getInt(j0_2.x0)
            }

            builder.a()
        }
        // An absent format list gives an empty group; a missing id defaults to "".
        else -> TrackGroup.fromBundle(bundle)
    }

    fun createExtractors(): Array<Extractor> {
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

    override fun createExtractors(
        pathUri: Uri?,
        requestHeaders: Map<*, *>?
    ): Array<Extractor> = createExtractors()

    override fun accept(
        t1: Any
    ) {
        (t1 as m1.j_2.a_2).a()
    }

    override fun apply(t: Any): Any? {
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
                (t as CourseSharedFilesResponseJson).sharedFiles
                    ?.let { files -> (files.map { it as SharedFileJson }).toMutableList() }
                    ?: emptyList()
            }
            9 -> {
                // Key joins the hash with both entry keys, e.g. hashCode 12345, primaryKey 7,
                // secondaryKey 3 gives "12345_7_3".
                val entry = t as ListEntry
                "${entry.hashCode()}_${entry.primaryKey()}_${entry.secondaryKey()}"
            }
            else -> {
                // Handles every type not listed above; returns the input unchanged after the cast.
                t as UserProfile
            }
        }
    }
}
