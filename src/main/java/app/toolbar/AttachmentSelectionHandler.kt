/*
 * Acts as an upload-state callback. Only when an upload finishes does it store the file info on
 * the view model and signal a UI refresh.
 */
package app.toolbar

import app.upload.UploadState

internal class AttachmentSelectionHandler(private val viewModel: ToolbarAttachmentViewModel
) : ((UploadState) -> Unit)  {
    override fun invoke(p1: UploadState) {
        if (p1 is UploadState.Finished) {
            viewModel.apply {
                state.attachment = p1.fileInfo
                updateUISubject.onNext(Unit)
            }
        }
    }
}
