package app.feedback

import com.instabug.bug.BugReporting
import com.instabug.library.Instabug

/**
 * The rating prompt's answers and the feedback form, on the Instabug SDK: each answer is logged as a
 * user step of the next report. Until the app builds Instabug, the SDK drops both.
 */
class FeedbackTracker {
    fun track(event: RatingEvent) = Instabug.logUserEvent("${event.javaClass.simpleName}(${event.score})")

    fun showFeedbackForm() = BugReporting.show(BugReporting.ReportType.FEEDBACK)
}

/** An answer to the rating prompt, with the score that opened it. */
sealed class RatingEvent(val score: Float)
class RatingDialogPositiveEvent(score: Float) : RatingEvent(score)
class RatingDialogNegativeEvent(score: Float) : RatingEvent(score)
class RatingDialogClosedEvent(score: Float) : RatingEvent(score)
