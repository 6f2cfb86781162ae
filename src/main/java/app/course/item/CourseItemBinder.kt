/*
 * Fills course list rows and description views: summary or HTML description, a progress bar with a
 * status icon or percentage, the cover image, a start/resume button driven by CourseAccessState,
 * and an expiry badge. The services are injected through Koin as lazy values, so a Koin module
 * must provide them before the first bind. bindCourse and bindCourseDescription both end by
 * calling bindProgress and loadImage. bindButton and bindExpiry stand alone and read their data
 * from the course's flags.
 */
package app.course.item

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.course.progress.UnitStatus
import app.course3.Course
import app.media.ImageLoader
import app.media.ProgressView
import app.media.TextBinder
import app.config.AppConfig
import com.ixnolor.android.application.R
import java.util.concurrent.TimeUnit
import ui.binding.CourseDescriptionBinding
import ui.binding.CourseItemBinding
import androidx.lifecycle.lifecycleScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util4.AppUtils
import views.findLifecycleOwner

/**
 * Holds only its injected services, so one shared object serves every view.
 */
object CourseItemBinder : KoinComponent {

    val helper: Lazy<AppConfig> = inject()

    /**
     * Read through value on each bindProgress call and resolved by Koin on first access.
     */
    val progressStyler: Lazy<ProgressView> = inject()

    private val imageLoader: ImageLoader by inject()

    private val htmlRenderer: TextBinder by inject()

    /**
     * Binds a list row: hides the title, shows the summary, then binds progress and the cover
     * image.
     */
    fun bindCourse(
        course: Course,
        binding: CourseItemBinding
    ) {
        binding.textTitle.visibility = View.GONE
        val hasUrl = !course.url.isNullOrEmpty()
        binding.textSummary.text = course.summary
        bindProgress(binding.progressbar, binding.progressPercentage, binding.imageStatus, course)
        loadImage(binding.image, course.imageUrl)
    }

    /**
     * Renders the HTML description with links enabled and passes the view's lifecycle scope to the
     * renderer. When no lifecycle owner is found, progress and image are not bound either.
     */
    fun bindCourseDescription(
        course: Course,
        binding: CourseDescriptionBinding
    ) {
        val htmlText = course.description
        // Nothing is bound while the view has no lifecycle owner
        val lifecycleOwner = binding.textDescription.findLifecycleOwner()
            ?: return
        htmlRenderer.bind(
            text = htmlText,
            view = binding.textDescription,
            enableLinks = true,
            scope = lifecycleOwner.lifecycleScope
        )
        bindProgress(binding.progressbar, binding.progressPercentage, binding.imageStatus, course)
        loadImage(binding.image, course.imageUrl)
    }

    /**
     * Chooses label, tint and clickability from the access state, and only NotAvailable makes the
     * button unclickable. Its sub-cases come from the course: not archived shows a starts-in
     * label, archived but available shows expired, and anything else blanks the text.
     */
    fun bindButton(button: Button, state: CourseAccessState) {
        val label: Course.StringResourceWithArgument?
        val colorRes: Int?
        val isClickable: Boolean
        when (state) { // Select Button text and background color.
            CourseAccessState.NotAttempted -> { // Not started
                label = Course.StringResourceWithArgument(R.string.course_start)
                colorRes = R.color.resume_button_start
                isClickable = true
            }
            is CourseAccessState.Started -> { // Resume
                label = Course.StringResourceWithArgument(R.string.course_resume)
                colorRes = R.color.resume_button_resume
                isClickable = true
            }
            is CourseAccessState.Completed -> { // Already completed
                label = Course.StringResourceWithArgument(R.string.course_goto)
                colorRes = R.color.resume_button_go_to
                isClickable = true
            }
            is CourseAccessState.NotAvailable -> {
                isClickable = false
                when {
                    !state.course.isArchived -> { // Not available yet
                        label = state.course.startsInLabel(true)
                        colorRes = R.color.resume_button_start
                    }
                    state.course.isAvailable -> { // Expired
                        label = Course.StringResourceWithArgument(R.string.course_expired)
                        colorRes = R.color.progress_failed
                    }
                    else -> { // No label
                        label = null
                        colorRes = null
                    }
                }
            }
        }

        // A null label gives an empty button text rather than keeping the previous one.
        val labelText = label?.resolve(button.context) ?: ""
        button.text = labelText
        // With no color the previous background tint stays, so a recycled button can keep the tint
        // of its last state.
        colorRes?.let { resId -> // Apply color to background
            val color = ColorStateList.valueOf(ResourcesCompat.getColor(button.resources, resId, null))
            ViewCompat.setBackgroundTintList(button, color)
        }
        button.isClickable = isClickable
    }

    /**
     * Shows a colored expiry badge or leaves it hidden. The view starts GONE, and every early
     * return keeps it that way. With suppressVisibility set, the badge is computed only for
     * archived courses that are not available.
     */
    fun bindExpiry(expiryView: AppCompatTextView, course: Course, suppressVisibility: Boolean) {
        expiryView.visibility = View.GONE // Default
        if (suppressVisibility && (!course.isArchived || course.isAvailable)) {
            return
        }

        val label: Course.StringResourceWithArgument?
        val colorRes: Int?
        when {
            // Inactive courses follow the same three cases as the NotAvailable branch of
            // bindButton.
            !course.isActive -> {
                when {
                    !course.isArchived ->  { // Not available yet
                        label = course.startsInLabel(true)
                        colorRes = R.color.resume_button_start
                    }
                    course.isAvailable ->  { // Expired
                        label = Course.StringResourceWithArgument(R.string.course_expired)
                        colorRes = R.color.progress_failed
                    }
                    else -> { // No label
                        label = null
                        colorRes = null
                    }
                }
            }
            else -> { // Active course
                when {
                    // The view stays GONE from the default set above.
                    course.isAvailable ->  {
                        return // Return without updating Text view
                    }
                    !course.hasEndDate -> { // No expiry date
                        label = null
                        colorRes = null
                    }
                    else -> {
                        // timeLeft is in seconds, as the TimeUnit.SECONDS conversion below shows.
                        // The checks run from the nearest deadline outward, and the first match
                        // wins.
                        val timeLeft = course.timeUntilEnd
                        when {
                            timeLeft == null -> {
                                label = null
                                colorRes = null
                            }
                            AppUtils.secondsToMinutes(timeLeft) < 2L -> {
                                label = Course.StringResourceWithArgument(R.string.course_expires_now)
                                colorRes = R.color.progress_failed
                            }
                            AppUtils.secondsToHours(timeLeft) < 1L -> {
                                label = Course.StringResourceWithArgument(R.string.course_expires_m, AppUtils.secondsToMinutes(timeLeft).toInt())
                                colorRes = R.color.progress_failed
                            }
                            // An exact one-hour result gets its own case, passing a fixed 1 to the
                            // hour string.
                            AppUtils.secondsToHours(timeLeft) == 1L -> {
                                label = Course.StringResourceWithArgument(R.string.course_expires_h, 1)
                                colorRes = R.color.progress_failed
                            }
                            AppUtils.secondsToHours(timeLeft) < 12L -> {
                                label = Course.StringResourceWithArgument(R.string.course_expires_h, AppUtils.secondsToHours(timeLeft).toInt())
                                colorRes = R.color.progress_failed
                            }
                            // Checked before the under-one-day test, so when AppUtils.isNextDay is
                            // true for endTime the tomorrow label wins, even if
                            // TimeUnit.SECONDS.toDays would give 0.
                            AppUtils.isNextDay(course.endTime) -> {
                                label = Course.StringResourceWithArgument(R.string.course_expires_tomorrow)
                                colorRes = R.color.progress_failed
                            }
                            // toDays truncates: 86399 s gives 0 and so the today label, while
                            // 100000 s gives 1 and falls through to the dated label.
                            TimeUnit.SECONDS.toDays(timeLeft) < 1L -> {
                                label = Course.StringResourceWithArgument(R.string.course_expires_today)
                                colorRes = R.color.progress_failed
                            }
                            else -> {
                                label = Course.StringResourceWithArgument(R.string.course_expires_on, course.dateFormatter.value.formatRelative(course.endTime))
                                colorRes = R.color.progress_failed
                            }
                        }
                    }
                }
            }
        }
        // If either value is missing, the badge stays hidden.
        if (label == null || colorRes == null) {
            return
        }
        val labelText = label.resolve(expiryView.context)
        expiryView.text = labelText
        ViewCompat.setBackgroundTintList(expiryView, ColorStateList.valueOf(ResourcesCompat.getColor(expiryView.resources, colorRes, null)))
        expiryView.visibility = View.VISIBLE
    }

    fun loadImage(imageView: ImageView, url: String) {
        imageLoader.load(url, imageView)
    }

    /**
     * Sets the bar's value and lets the injected styler color it by status, then shows either a
     * status icon or the percentage text.
     */
    fun bindProgress(
        progressBar: ProgressBar,
        progressPercentageText: TextView,
        statusImage: ImageView,
        course: Course
    ) {
        progressBar.progress = course.progress // Draw a progress bar
        progressStyler.value.bind(progressBar, course.status)
        when (course.status) {
            UnitStatus.completed -> { // Show the completed status icon
                // INVISIBLE rather than GONE keeps the percentage's space in the layout, so the
                // row does not shift when the icon appears.
                progressPercentageText.visibility = View.INVISIBLE
                statusImage.setImageResource(R.drawable.ic_status_completed)
                statusImage.visibility = View.VISIBLE
            }
            UnitStatus.failed -> { // Show the not-passed status icon
                progressPercentageText.visibility = View.INVISIBLE
                statusImage.setImageResource(R.drawable.ic_status_not_passed)
                statusImage.visibility = View.VISIBLE
            }
            // For a progress of 42 the text reads 42%. Any other status hits the empty else and
            // leaves both views as they were.
            UnitStatus.not_attempted,
            UnitStatus.incomplete,
            UnitStatus.unknown -> {
                progressPercentageText.visibility = View.VISIBLE
                statusImage.visibility = View.GONE
                // Show percentage progress
                progressPercentageText.text = String.format("%s%%", course.progress)
            }
            else -> {}
        }
    }
}
