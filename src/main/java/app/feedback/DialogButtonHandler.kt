/*
 * Handles taps on the two buttons of the rating dialog and tracks each choice with the score. A
 * yes answer starts the Play in-app review flow, and a no answer opens a second prompt that asks
 * for feedback. The presenter holds the activity only weakly, so once the activity is gone only
 * the tracking event is sent. Any option id not listed below is ignored.
 */
package app.feedback

import app.media.DialogBuilder.DialogHandle
import app.media.DialogBuilder.SelectableDialog.DialogOption
import com.google.android.play.core.review.ReviewManagerFactory
import com.ixnolor.android.application.R

internal class DialogButtonHandler(
    private val moodManager: AppRatingPresenter,
    private val score: Float
) : (DialogHandle, DialogOption) -> Unit {
    override fun invoke(dialog: DialogHandle, button: DialogOption) {
        when (button.optionId) {
            "enjoying_yes" -> {
                moodManager.feedbackTracker.track(RatingDialogPositiveEvent(score))
                val activity = moodManager.activityRef.get()
                if (activity != null) {
                    // Ask for an in-app review
                    val reviewManager = ReviewManagerFactory.create(activity)
                    // The review request completes asynchronously, and the flow is launched only
                    // if it succeeds, so a failed request shows nothing.
                    reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            reviewManager.launchReviewFlow(activity, task.result)
                        }
                    }
                }
            }
            "enjoying_no" -> {
                moodManager.feedbackTracker.track(RatingDialogNegativeEvent(score))
                val activity = moodManager.activityRef.get()
                if (activity != null) {
                    // Offer to submit feedback instead
                    moodManager.dialogPresenter.setOnClick(FeedbackButtonHandler(moodManager))
                    // The click handler was swapped to FeedbackButtonHandler just above, so this
                    // prompt's buttons go there instead of back into this class.
                    val title = activity.getString(R.string.app_rating_feedback_prompt_title)
                    val message = activity.getString(R.string.app_rating_feedback_prompt_message)
                    moodManager.dialogPresenter.createDialog(message, title, id = "app_rating_submit_feedback_dialog", options = listOf(DialogOption(title = activity.getString(R.string.dialog_action_yes), optionId = "submit_feedback_yes"), DialogOption(title = activity.getString(R.string.dialog_action_later))))
                }
            }
        }
    }
}
