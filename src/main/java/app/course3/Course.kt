/*
 * Builds a display model from a UnitData record: the constructor copies fields with defaults for
 * nulls, renders the name and description to Spanned text, derives a sort code from state and
 * status, and measures the distance in seconds to the start and end times once. startsInLabel
 * later turns the start distance into a StringResourceWithArgument, which a caller resolves
 * against a Context. Koin must be running before construction, because init reads the injected
 * settings.
 */
package app.course3

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import app.config.AppConfig
import app.content2.ContentClassifier
import app.course.progress.AccessWindow
import app.course.progress.UnitData
import app.course.progress.endTimeOf
import app.course.progress.isAccessible
import app.course.progress.isOpen
import app.course.progress.isPastEnd
import app.course.progress.startTimeOf
import app.course.progress.UnitStatus
import app.course2.CompletionSettings
import app.course2.ContentKind
import app.images.CourseImageUtils
import app.media.DurationFormatter
import app.util4.AppUtils as TimeUtils
import app.util4.AppUtils
import com.ixnolor.android.application.R
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util4.AppUtils.convertNewlinesToBr

class Course(course: UnitData, processHtml: Boolean) : KoinComponent {

    /**
     * Resolved only when startsInLabel reaches its date branch, so most Course objects never fetch
     * a formatter.
     */
    val dateFormatter: Lazy<DurationFormatter> = inject()

    private val settings: AppConfig by inject()

    var isOptional = false

    var id: Int

    var title: String

    var styledTitle: Spanned

    var categoryId: Int

    var category: String

    var author: String

    var imageUrl: String

    var progress: Int

    var score: Int

    var status: UnitStatus

    var statusCode: Int

    var description: String

    var summary: String

    var styledDescription: Spanned

    var sequence: Int? = null

    var primaryItemId: Int? = null

    var hasAssessments = false

    var enrollment: CompletionSettings? = null

    var details: AccessWindow? = null

    var isActive = false

    var isAvailable = false

    var hasEndDate = false

    var isArchived = false

    // Absolute difference between the current time and the start time, null without a start date
    val timeUntilStart: Long?

    // Absolute difference between the current time and the end time, null without an end date
    val timeUntilEnd: Long?

    var url: String?

    val startTime: Long

    val endTime: Long

    var isUpdated = false

    init {
        isOptional = course.isOptional ?: false

        this.id = course.id

        this.title = course.name ?: ""

        val style = (course.name ?: "").convertNewlinesToBr()
        // API 24 and later use the compact-mode overload; older releases fall back to the
        // deprecated single-argument call.
        this.styledTitle =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(style, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(style)
            }

        this.categoryId = course.categoryId ?: 0

        this.category = course.category ?: "Generic"

        this.author = course.author ?: ""

        this.imageUrl = CourseImageUtils.getImageUrl(course) ?: ""

        this.progress = course.progress ?: 0

        this.score = course.score ?: 0

        val timestamp = course.timestamp
        timestamp?.toLong()

        this.status = course.status ?: UnitStatus.unknown

        // Lower codes sort first under CourseComparators.byStatus: incomplete 0, not attempted 1,
        // completed 2, failed 3, expired 4, cancelled 5, unknown 6. The state is checked before
        // the status, so an expired completed course gets 4, not 2.
        this.statusCode = when (course.state ?: "") {
            "expired" -> 4
            "cancelled" -> 5
            else -> when (course.status ?: UnitStatus.unknown) {
                UnitStatus.unknown -> 6
                UnitStatus.incomplete -> 0
                UnitStatus.not_attempted -> 1
                UnitStatus.completed -> 2
                UnitStatus.failed -> 3
            }
        }

        this.description = course.description ?: ""

        // With the full-description setting on, the summary is the whole description and
        // course.summary is ignored; otherwise it is the trimmed course.summary, and a missing
        // summary becomes an empty string.
        this.summary = when {
            settings.showsFullDescription() -> description
            else -> {
                course.summary?.let { rawDescription ->
                    AppUtils.trimString(rawDescription)
                }
            }
        } ?: ""

        // Without processHtml the description is wrapped as it is, so any markup shows as literal
        // text.
        this.styledDescription =
            if (processHtml) {
                val descriptionStyle = description.convertNewlinesToBr()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(descriptionStyle, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(descriptionStyle)
                }
            } else {
                SpannedString.valueOf(description)
            }

        val total = course.total
        total?.toInt()

        this.sequence = course.sequence

        // First item that is not marked as a draft
        val nonDraftLessonId = course.items?.firstOrNull { item ->
            item.isDraft != true
        }?.id

        // A null isDraft counts as not a draft; with no items, or only drafts, primaryItemId stays
        // null.
        this.primaryItemId = nonDraftLessonId

        // Missing items give false; the classifier can run twice per item, once for test and once
        // for assignment.
        this.hasAssessments = (course.items ?: emptyList()).any { item ->
            ContentClassifier.getContentType(item) == ContentKind.test ||
                    ContentClassifier.getContentType(item) == ContentKind.assignment
        }

        this.enrollment = course.completionSettings

        this.details = course.accessWindow

        this.isActive = course.isAccessible()

        this.isAvailable = course.isPastEnd

        this.hasEndDate = course.accessWindow?.endTime != null

        this.isArchived = course.isOpen

        this.url = course.url

        this.startTime = course.startTimeOf

        this.endTime = course.endTimeOf

        // The gate is the access window's start, not startTime itself. A past start gives the same
        // value as one equally far ahead: now 1000 with start 400 gives 600, as does start 1600.
        this.timeUntilStart =
            if (details?.startTime != null) {
                abs(AppUtils.currentTimeSeconds() - startTime)
            } else {
                null
            }

        // Follows the same rule as the start distance, gated on the access window's end time.
        this.timeUntilEnd =
            if (details?.endTime != null) {
                abs(AppUtils.currentTimeSeconds() - endTime)
            } else {
                null
            }
    }

    /**
     * Returns null without a start distance; otherwise the first matching band wins, so order
     * matters. 90 seconds is 1 minute, so the label is "starts now"; 1800 seconds gives a minutes
     * label with 30; 5 hours gives an hours label with 5. shortForm only chooses the resource in
     * the minute and hour bands.
     */
    fun startsInLabel(shortForm: Boolean): StringResourceWithArgument? {
        return timeUntilStart?.let { diff ->
            when {
                TimeUtils.secondsToMinutes(diff) < 2 ->
                    StringResourceWithArgument(R.string.course_starts_now)

                TimeUtils.secondsToHours(diff) < 1 ->
                    when (shortForm) {
                        true -> StringResourceWithArgument(
                            R.string.course_starts_m,
                            TimeUtils.secondsToMinutes(diff).toInt()
                        )

                        false -> StringResourceWithArgument(
                            R.string.course_starts_minutes,
                            TimeUtils.secondsToMinutes(diff).toInt()
                        )
                    }

                // The long form uses a resource with no argument for exactly one hour; the short
                // form reuses the hours resource with 1.
                TimeUtils.secondsToHours(diff) == 1L ->
                    when (shortForm) {
                        true -> StringResourceWithArgument(R.string.course_starts_h, 1)
                        false -> StringResourceWithArgument(R.string.course_starts_hour)
                    }

                TimeUtils.secondsToHours(diff) < 12L ->
                    when (shortForm) {
                        true -> StringResourceWithArgument(
                            R.string.course_starts_h,
                            TimeUtils.secondsToHours(diff).toInt()
                        )

                        false -> StringResourceWithArgument(
                            R.string.course_starts_hours,
                            TimeUtils.secondsToHours(diff).toInt()
                        )
                    }

                // Reached only at 12 hours or more. It is tested before the under-a-day check, so
                // when it holds the label is "tomorrow" rather than "today".
                TimeUtils.isNextDay(startTime) ->
                    StringResourceWithArgument(R.string.course_starts_tomorrow)

                TimeUnit.SECONDS.toDays(diff) < 1 ->
                    StringResourceWithArgument(R.string.course_starts_today)

                else -> {
                    // Beyond a day away, the lazily injected formatter formats the start time
                    // itself.
                    StringResourceWithArgument(R.string.course_starts_on, dateFormatter.value.formatRelative(startTime))
                }
            }
        }
    }

    /**
     * Pairs a string resource with at most one format argument, so a label can be built without a
     * Context and resolved later.
     */
    data class StringResourceWithArgument(
        val stringResId: Int,
        val argument: Any? = null
    ) {
        init {
            // A null argument passes because it matches String?; any other type, such as a Long,
            // throws IllegalArgumentException at construction.
            require(
                (argument is String?) ||
                        (argument is Int?)
            ) {
                "String resource argument must be String or Int!"
            }
        }

        /**
         * With an argument, the formatting overload of getString fills the resource; with none,
         * the plain resource text is returned.
         */
        fun resolve(context: Context): String {
            return (argument?.let { arg -> context.getString(stringResId, arg) }
                ?: context.getString(stringResId))
        }
    }

    /**
     * An equals implementation for [Course] objects that compares their displayed properties.
     */
    override fun equals(other: Any?): Boolean {
        // Fields such as categoryId, statusCode, url, sequence and the styled text are not
        // compared. The time distances are compared, so two objects built from the same data in
        // different seconds can be unequal.
        if (other is Course) {
            return this.id == other.id &&
                    this.title == other.title &&
                    this.author == other.author &&
                    this.category == other.category &&
                    this.imageUrl == other.imageUrl &&
                    this.progress == other.progress &&
                    this.status == other.status &&
                    this.description == other.description &&
                    this.summary == other.summary &&
                    this.hasAssessments == other.hasAssessments &&
                    this.isActive == other.isActive &&
                    this.hasEndDate == other.hasEndDate &&
                    this.isAvailable == other.isAvailable &&
                    this.isArchived == other.isArchived &&
                    this.timeUntilStart == other.timeUntilStart &&
                    this.timeUntilEnd == other.timeUntilEnd
        }
        return false
    }
}
