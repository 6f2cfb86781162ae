/*
 * Decides from Play Core update info whether to offer the update dialog, and builds it. The dialog
 * appears only when the availability check passes, the offered version code is above the one
 * stored in settingsManager.limit (or none is stored), no dialog is showing and the activity still
 * exists. The click handler is wired to the same version code, so a decline remembers exactly what
 * was offered.
 */
package app.feedback

import app.media.DialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.ixnolor.android.application.R

/**
 * Listener for update availability
 */
class UpdateAvailableHandler(private val manager: GooglePlayUpdateManager) :
    Function1<AppUpdateInfo, Unit> {
    override fun invoke(info: AppUpdateInfo) {
        // Any other availability value does nothing.
        if (info.updateAvailability() == 2) {
            val dismissedVersionCode = manager.settingsManager.limit
            // For example, with limit 41, version 42 prompts and version 41 does not.
            val hasNewUpdate =  dismissedVersionCode == null || info.availableVersionCode() > dismissedVersionCode

            if (hasNewUpdate && !manager.dialogPresenter.isShowing) {
                val eActivity = manager.activityRef.get()
                if (eActivity != null) {
                    manager.dialogPresenter.apply {
                        setOnClick(
                            UpdateDialogClickHandler(
                                manager,
                                info.availableVersionCode()
                            )
                        )
                        // The remind box starts checked; the dialog and option ids must match the
                        // strings that UpdateDialogClickHandler tests.
                        createDialog(
                            message = eActivity.getString(R.string.dialog_message_update_available),
                            title = eActivity.getString(R.string.dialog_title_update_available),
                            id = "GooglePlayUpdateDialog",
                            checkBoxText = eActivity.getString(R.string.remind_me_again),
                            checkBoxChecked = true,
                            options = listOf(
                                DialogBuilder.SelectableDialog.DialogOption(
                                    eActivity.getString(R.string.dialog_button_not_now),
                                    optionId = "GooglePlayUpdateDialog.NotNow"
                                ),
                                DialogBuilder.SelectableDialog.DialogOption(
                                    eActivity.getString(R.string.dialog_button_update),
                                    optionId = "GooglePlayUpdateDialog.Update",
                                    isDefault = true
                                )
                            )
                        )
                    }
                    // Set only after a dialog is created, so when the activity is gone a later
                    // attach can still check again.
                    manager.dialogShown = true
                }
            }
        }
    }
}
