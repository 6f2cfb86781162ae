/*
 * Handles a click in the upload progress dialog by cancelling the manager's current uploader and
 * dismissing that dialog; clicks from dialogs with other ids are ignored.
 */
package app.attachments.upload

import app.media.DialogBuilder

class CancelUploadOnDismiss(
    private val manager: AttachmentUploadManager
) : (DialogBuilder.DialogHandle, DialogBuilder.SelectableDialog.DialogOption) -> Unit {

    override fun invoke(
        dialog: DialogBuilder.DialogHandle, p2: DialogBuilder.SelectableDialog.DialogOption
    ) {
        if (dialog.id == "UploadAttachmentProgressDialog") {
            manager.uploader?.cancel()
            dialog.dismiss()
        }
    }
}
