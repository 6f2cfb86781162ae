/*
 * Handles taps on the feedback prompt: submit_feedback_yes opens the feedback form, and any other
 * option, such as later, does nothing.
 */
package app.feedback

import app.media.DialogBuilder.DialogHandle
import app.media.DialogBuilder.SelectableDialog.DialogOption

internal class FeedbackButtonHandler(private val moodManager: AppRatingPresenter) : (DialogHandle, DialogOption) -> Unit {
    override fun invoke(dialog: DialogHandle, button: DialogOption) {
        when (button.optionId) {
            "submit_feedback_yes" -> moodManager.feedbackTracker.showFeedbackForm()
        }
    }
}
