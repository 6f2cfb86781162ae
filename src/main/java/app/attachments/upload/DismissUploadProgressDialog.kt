/*
 * Closes the upload progress dialog if it is shown, swallowing any exception thrown while finding
 * or dismissing it.
 */
package app.attachments.upload

class DismissUploadProgressDialog(
    private val manager: AttachmentUploadManager
) : () -> Unit {

    override fun invoke() {
        try {
            val dialog = manager.dialogPresenter.findById("UploadAttachmentProgressDialog")
            dialog?.dismiss()
        } catch (e: Throwable) {
        }
    }
}
