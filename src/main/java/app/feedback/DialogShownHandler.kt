/*
 * Runs as the dismiss callback and sends a closed event with the score, but only for the dialog
 * with id app_rating_dialog.
 */
package app.feedback

import app.media.DialogBuilder.DialogHandle

internal class DialogShownHandler(
    private val moodManager: AppRatingPresenter,
    private val score: Float
) : (DialogHandle) -> Unit {
    override fun invoke(dialog: DialogHandle) {
        if (dialog.id == "app_rating_dialog") {
            moodManager.feedbackTracker.track(RatingDialogClosedEvent(score))
        }
    }
}
