/*
 * Shows the rating dialog after a fixed delay, then records when it appeared and how many times in
 * total. Both handlers are set on the shared dialog presenter before the dialog is created, so its
 * buttons and dismissal reach this score's handlers.
 */
package app.feedback

import androidx.appcompat.app.AppCompatActivity
import app.media.DialogBuilder.SelectableDialog.DialogOption
import com.ixnolor.android.application.R
import kotlinx.coroutines.delay

internal suspend fun showAppRatingDialog(moodManager: AppRatingPresenter, activity: AppCompatActivity, appName: String, score: Float) {
    delay(AppRatingPresenter.initialDelayMillis)
    // The check runs after the delay, so it sees the presenter's state at display time, and it
    // skips the dialog if one is already showing.
    if (!moodManager.canShowRatingDialog() || moodManager.dialogPresenter.isShowing) {
        return
    }
    moodManager.dialogPresenter.setOnDismissCallback(DialogShownHandler(moodManager, score))
    moodManager.dialogPresenter.setOnClick(DialogButtonHandler(moodManager, score))
    val dialog = moodManager.dialogPresenter
    val title = activity.getString(R.string.app_rating_dialog_title, appName)
    val message = activity.getString(R.string.app_rating_dialog_message)
    dialog.createDialog(message, title, id = "app_rating_dialog", options = listOf(DialogOption(title = activity.getString(R.string.dialog_action_yes), optionId = "enjoying_yes"), DialogOption(title = activity.getString(R.string.dialog_action_no), optionId = "enjoying_no")))
    // The time is stored as epoch milliseconds in string form, since the store holds strings.
    moodManager.keyValueStore.put("pref.app_rating_dialog_last_appearance", System.currentTimeMillis().toString())
    // Increase the stored appearance count; a missing or unreadable value counts as 0
    val currentOpenCount = moodManager.keyValueStore.get("pref.app_rating_dialog_appearances")
    // A stored value of 4 becomes 5, and a missing or non-numeric value gives 1.
    val newOpenCount = (currentOpenCount ?: "0").let {
        val count = try {
            it.toLong()
        } catch (ignored: NumberFormatException) { 0L }
        (count + 1L).toString()
    }
    moodManager.keyValueStore.put("pref.app_rating_dialog_appearances", newOpenCount)
}
