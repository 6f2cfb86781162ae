/*
 * Replaces the upload progress dialog with a dialog showing the mapped error's title and message;
 * the progress dialog is dismissed first if it is still found.
 */
package app.attachments.upload

import app.media.ErrorMessageMapper

class ShowUploadResultDialog(
    private val manager: AttachmentUploadManager,
    private val errorMessage: ErrorMessageMapper.ErrorMessage
) : () -> Unit {

    override fun invoke() {
        manager.dialogPresenter.findById("UploadAttachmentProgressDialog")?.dismiss()
        val dialog = manager.dialogPresenter
        dialog.createDialog(
            message = errorMessage.message,
            title = errorMessage.title
        )
    }
}
