/*
 * Stores the new score, then lets the presenter decide whether to show the rating dialog.
 */
package app.feedback

internal class RatingUpdater(
    val moodManager: AppRatingPresenter,
    val newRating: Float)
    : () -> Unit {
    override fun invoke() {
        moodManager.currentScore = newRating
        moodManager.maybeShowRatingDialog(newRating)
    }
}
