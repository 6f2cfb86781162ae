package app.bundle

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.BundleCollectionUtil
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.amr.AmrExtractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import app.account.OperationResult
import app.course2.EventRegistrationWithError
import app.course2.SessionError
import app.bundle.c1_2
import app.bundle.j_2
import app.bundle.l0_2
import app.bundle.l_2
import app.bundle.m_2
import app.bundle.o0_2
import app.bundle.s_2
import app.bundle.t0_2
import app.bundle.y_2
import catalog.CatalogCourse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson
import courselist.CourseListItem
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import nullable.Nullable

/**
 * kind picks the branch taken by apply and g; the other methods behave the same for every
 * instance.
 */
class MultiTypeMapper(
    val kind: Int
) : j_2.a_2<j_2>, Id3Decoder.FramePredicate, MediaCodecUtil.ScoreProvider<MediaCodecInfo>, ExtractorsFactory, i2.g_2.a_2, Function<Any?, Any?>, Predicate<Any?>, Consumer<Any?> {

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

    /**
     * Kinds 7, 9, 12 and 13 have their own branches; every other kind, including 4, reads obj as a
     * list of registration responses.
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            7 -> {
                val courses = obj as List<CatalogCourse>
                return courses.map { CourseListItem(it, false) }
            }
            9 -> return Nullable(obj)
            12 -> {
                val json = obj as TermsResponseJson?
                return json as TermsResponse
            }
            13 -> return (obj as Pair<*, *>).second
            else -> {
                // Only the first element counts, and an empty list gives EmptyResult.
                val response = obj as List<*>
                val registration = response.firstOrNull() as EventRegistrationWithError?
                return if (registration == null || registration.success != false) {
                    OperationResult.EmptyResult
                } else {
                    OperationResult.Error(registration.error?.type ?: SessionError.unknown)
                }
            }
        }
    }

    fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(AmrExtractor(0))
    }

    override fun test(obj: Any?): Boolean {
        // Throws ClassCastException unless obj is a Nullable.
        return (obj as Nullable<*>).value != null
    }

    override fun getScore(obj: MediaCodecInfo): Int {
        // Decoders whose name starts with "OMX.google" score 1 and all others 0.
        return if (obj.name.startsWith("OMX.google")) {
            1
        } else {
            0
        }
    }

    /**
     * kind 0 rebuilds a y_2 through its builder, kind 1 an o0_2, and any other kind a c1_2.
     */
    override fun g(bundle: Bundle): j_2 {
        var i = 0
        when (kind) {
            0 -> {
                val builder = y_2.b_2()
                // Set before any read so the parcelable entries l0_2 and s_2 are unmarshalled with
                // the library's class loader.
                BundleCollectionUtil.ensureClassLoader(bundle)
                val string = bundle.getString(y_2.T)
                val defaults = y_2.S
                builder.a = y_2.b(string, defaults.k)
                builder.b = y_2.b(bundle.getString(y_2.U), defaults.l)
                builder.c = y_2.b(bundle.getString(y_2.V), defaults.m)
                builder.d = bundle.getInt(y_2.W, defaults.n)
                builder.e = bundle.getInt(y_2.X, defaults.o)
                builder.f = bundle.getInt(y_2.Y, defaults.p)
                builder.g = bundle.getInt(y_2.Z, defaults.q)
                builder.h = y_2.b(bundle.getString(y_2.a0), defaults.s)
                builder.i = y_2.b(bundle.getParcelable<l0_2>(y_2.b0), defaults.t)
                builder.j = y_2.b(bundle.getString(y_2.c0), defaults.u)
                builder.k = y_2.b(bundle.getString(y_2.d0), defaults.v)
                builder.l = bundle.getInt(y_2.e0, defaults.w)

                // Byte arrays are stored under consecutive indexed keys until one is missing.
                val list = ArrayList<ByteArray>()
                // A gap ends the scan: keys d(0), d(1) and d(3) yield only two arrays.
                while (true) {
                    val byteArray = bundle.getByteArray(y_2.d(i)) ?: break

                    list.add(byteArray)
                    ++i
                }

                builder.m = list
                builder.n = bundle.getParcelable<s_2>(y_2.g0)
                builder.o = bundle.getLong(y_2.h0, defaults.z)
                builder.p = bundle.getInt(y_2.i0, defaults.A)
                builder.q = bundle.getInt(y_2.j0, defaults.B)
                builder.r = bundle.getFloat(y_2.k0, defaults.C)
                builder.s = bundle.getInt(y_2.l0, defaults.D)
                builder.t = bundle.getFloat(y_2.m0, defaults.E)
                builder.u = bundle.getByteArray(y_2.n0)
                builder.v = bundle.getInt(y_2.o0, defaults.G)
                val nestedBundle = bundle.getBundle(y_2.p0)
                // Decoded only when present; otherwise builder.w keeps its default.
                if (nestedBundle != null) {
                    builder.w = (m_2.u as l_2).g(nestedBundle) as m_2
                }
                builder.x = bundle.getInt(y_2.q0, defaults.I)
                builder.y = bundle.getInt(y_2.r0, defaults.J)
                builder.z = bundle.getInt(y_2.s0, defaults.K)
                builder.A = bundle.getInt(y_2.t0, defaults.L)
                builder.B = bundle.getInt(y_2.u0, defaults.M)
                builder.C = bundle.getInt(y_2.v0, defaults.N)
                builder.D = bundle.getInt(y_2.x0, defaults.O)
                builder.E = bundle.getInt(y_2.y0, defaults.P)
                builder.F = bundle.getInt(y_2.w0, defaults.Q)

                return builder.a()
            }
            1 -> {
                Assertions.checkArgument(bundle.getInt(t0_2.k, -1) == 1)
                val value = bundle.getFloat(o0_2.n, -1.0f)
                // -1.0f marks a missing key, so a stored -1.0f is also treated as absent and gives
                // o0_2().
                return if (value == -1.0f) {
                    o0_2()
                } else {
                    o0_2(value)
                }
            }
            else -> return c1_2(c1_2.a_2(bundle))
        }
    }

    override fun createExtractors(uri: Uri, map: Map<String, String>): Array<Extractor> {
        // The Uri and headers are ignored; every call returns a new one-element array.
        return createExtractors()
    }

    // Matches the "COMM" and "MLLT" frame ids.
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // For major version 2 the fourth id character is not checked.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
    }

    override fun accept(obj: Any?) {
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
