/*
 * Bundles a j_2 restorer, the constructor supplier that media3's DefaultExtractorsFactory uses to
 * load an extension extractor, an ExtractorsFactory and an RxJava Function, with the integer type
 * choosing how g and apply behave. getConstructor probes the FLAC decoder module by reflection and
 * returns its extractor constructor or null. g rebuilds a value from Bundle entries. apply turns
 * stream values into list results, search results, response fields or a typed map. The extractor
 * methods and getConstructor behave the same for every type.
 */
package app.bundle

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.flac.FlacExtractor
import com.ixnolor.android.core.domain.entities.course.Course
import com.ixnolor.android.core.domain.entities.course.SharedFile
import app.learning.UserProfile
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import community.ProfileCard
import courselist.CourseItem
import app.course3.CourseSorter
import io.reactivex.rxjava3.functions.Function
import listing.ListResult
import search.UnitMatch
import searchui.SearchState
import searchui.UnitResultComparator
import sorting.SortOption
import sorting.UserSortOption
import unitlist.UnitItem
import app.course2.Assessment as UnitUpdate
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.text.Collator
import java.util.LinkedHashMap

class StateBundleRestorer(
    // Selects which of the merged callbacks this instance performs.
    val type: Int
) : j_2.a_2<j_2>, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Function<Any, Any?> {

    companion object {
        @JvmField val VARIANT_1 = StateBundleRestorer(1)
        @JvmField val VARIANT_2 = StateBundleRestorer(2)
        @JvmField val VARIANT_3 = StateBundleRestorer(3)
        @JvmField val VARIANT_4 = StateBundleRestorer(4)
        @JvmField val VARIANT_5 = StateBundleRestorer(5)
        @JvmField val VARIANT_6 = StateBundleRestorer(6)
        @JvmField val VARIANT_7 = StateBundleRestorer(7)
        @JvmField val VARIANT_8 = StateBundleRestorer(8)
        @JvmField val VARIANT_9 = StateBundleRestorer(9)
        @JvmField val VARIANT_10 = StateBundleRestorer(10)
        @JvmField val VARIANT_11 = StateBundleRestorer(11)
        @JvmField val VARIANT_12 = StateBundleRestorer(12)
    }

    // Supplies the FLAC extractor constructor only when the native FLAC library is available.
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun getConstructor(): Constructor<*>? {
        // Classes are looked up by name, so no compile-time reference to the decoder module is
        // needed; if the module is absent, Class.forName throws ClassNotFoundException.
        val firaFullyQualifiedName = "androidx.media3.decoder.flac.FlacLibrary"
        val isFlacLibraryAvailableMethodAsHandle = Class.forName(firaFullyQualifiedName).getMethod("isAvailable")
        // isAvailable is static, hence the null receiver; any result other than Boolean true,
        // including null, counts as unavailable.
        val isAvailable = isFlacLibraryAvailableMethodAsHandle.invoke(null)
        if (true != isAvailable) {
            return null
        }

        val flacExtractorFullyQualifiedName = "androidx.media3.decoder.flac.FlacExtractor"
        // Looks up a constructor taking one int; asSubclass throws ClassCastException if the class
        // is not an Extractor.
        return Class.forName(flacExtractorFullyQualifiedName).asSubclass(Extractor::class.java).getConstructor(Int::class.javaPrimitiveType)
    }

    /**
     * Type is ignored; each call builds a new one-element array holding a FlacExtractor with flags
     * 0.
     */
    fun createExtractorsList(): Array<Extractor> {
        return arrayOf(
            FlacExtractor(0)
        )
    }

    override fun g(bundle: Bundle): j_2 = when (type) {
        0 -> {
            // Both floats default to 1.0 when absent and go to the r0_2 constructor in the order o
            // then p, so an empty bundle gives r0_2(1.0f, 1.0f).
            val speed = bundle.getFloat(r0_2.o, 1.0f)
            r0_2(speed, bundle.getFloat(r0_2.p, 1.0f))
        }
        // The nested track group is required; missing support and selection arrays default to
        // zeros and false, a missing adaptive flag to false.
        1 -> Tracks.Group.fromBundle(bundle)
        // An absent list gives an empty array.
        else -> TrackGroupArray.fromBundle(bundle)
    }

    /**
     * The URI and headers are ignored; the array comes from createExtractorsList.
     */
    override fun createExtractors(
        pathUri: Uri?,
        requestHeaders: Map<*, *>?
    ): Array<Extractor> = createExtractorsList()

    override fun apply(t: Any): Any? {
        // Types without a case, including 1 to 4 and 12, fall to the map-copying else branch; type
        // 6 ignores its input.
        return when (type) {
            5 -> {
                val optionsList = t as List<*>
                // The list is wrapped as is, with no check on its elements.
                ListResult.Data.Loaded(optionsList)
            }
            6 -> {
                UserSortOption.MostRecentlyActive
            }
            7 -> {
                ProfileCard(t as UserProfile)
            }
            8 -> {
                val pendingSortedListsContainer = t as Pair<*, *>
                // The casts to List<Course> and List<UnitMatch> are unchecked, so a wrong element
                // type fails only when the map below reads that element.
                val coursesSorted = pendingSortedListsContainer.k as List<Course>
                val unitsSorted = pendingSortedListsContainer.l as List<UnitMatch>

                val courseItems = coursesSorted.map { CourseItem(it, false) }
                // Courses are sorted by name through CourseSorter, while unit results are sorted
                // separately with a Collator for the default locale.
                val sortedCourseItems = CourseSorter.sort(courseItems, SortOption.NAME)
                val collator = Collator.getInstance()
                val unitResults = unitsSorted.map { match ->
                    val courseItem = CourseItem(match.course, false)
                    val unit = match.unit
                    // Each match gets a fresh UnitItem bound to its unit, paired with a new
                    // CourseItem for the match's course.
                    val unitItem = UnitItem(null)
                    unitItem.bind(unit)
                    SearchState.UnitResult(courseItem, unitItem)
                }
                // sortedWith is stable, so results that the comparator ranks equal keep the order
                // of unitsSorted.
                val sortedUnitResults = unitResults.sortedWith(UnitResultComparator(collator))
                SearchState.Results(sortedCourseItems, sortedUnitResults)
            }
            9 -> {
                (t as SimpleSuccessResponseJson).success
            }
            10 -> {
                t as TermsAcceptanceResponse
            }
            11 -> {
                // Only the List type is checked; the elements are not.
                t as List<SharedFile>
            }
            else -> {
                val unitUpdatesResponse = t as Map<*, *>
                // LinkedHashMap keeps the source map's iteration order; a non-String key, or a
                // value that is null or not a UnitUpdate, throws part-way through the loop.
                val updatesMap = LinkedHashMap<String, UnitUpdate>()

                for ((key, value) in unitUpdatesResponse) {
                    updatesMap[key as String] = value as UnitUpdate
                }
                updatesMap
            }
        }
    }
}
