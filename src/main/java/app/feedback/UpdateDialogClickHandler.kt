/*
 * Handles taps on the update dialog built by UpdateAvailableHandler, matching the dialog and its
 * options by string ids. Both options store versionCode in settingsManager.limit when the remind
 * box is unchecked, then dismiss the dialog; Update also opens the app's Play Store page. An
 * unknown option id leaves the dialog open.
 */
package app.feedback

import android.content.Intent
import android.net.Uri
import app.media.DialogBuilder

/**
 * Dialog handler for Google Play update
 */
class UpdateDialogClickHandler(
    private val gpum: GooglePlayUpdateManager,
    private val versionCode: Int
) :
    Function2<DialogBuilder.DialogHandle, DialogBuilder.SelectableDialog.DialogOption, Unit> {

    override fun invoke(dialog: DialogBuilder.DialogHandle, option: DialogBuilder.SelectableDialog.DialogOption) {
        // Taps from other dialogs, or from handles that are not selectable dialogs, are ignored.
        if (dialog.id != "GooglePlayUpdateDialog" || dialog !is DialogBuilder.SelectableDialog) return
        when (option.optionId) {
            "GooglePlayUpdateDialog.Update" -> {
                // When isDismissible() (the remind box) is false, the offered version code is stored in limit.
                // UpdateAvailableHandler then prompts again only for a higher version.
                if (!dialog.isDismissible()) {
                    gpum.settingsManager.limit = versionCode
                }
                // Any failure while opening the store, such as no app handling the intent, is
                // swallowed so the dialog is still dismissed.
                try {
                    gpum.activityRef.get()?.let {
                        val appPackageName = it.packageName
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")).let {
                            // Restricts the intent to the Play Store app's package.
                            it.setPackage("com.android.vending")
                            gpum.activityRef.get()?.startActivity(it)
                        }
                    }
                } catch (ignored: Throwable) {
                }
                dialog.dismiss()
            }
            "GooglePlayUpdateDialog.NotNow" -> {
                // Same limit rule as Update: an unchecked remind box suppresses prompts until a
                // higher version appears.
                if (!dialog.isDismissible()) {
                    gpum.settingsManager.limit = versionCode
                }
                dialog.dismiss()
            }
        }
    }
}
