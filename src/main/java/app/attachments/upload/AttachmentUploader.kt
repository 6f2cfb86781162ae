package app.attachments.upload

import android.content.ContentResolver
import android.net.Uri
import app.account.TestApi
import app.content.ContentType
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.stream.StreamKey
import app.upload.FileUploader
import app.upload.UploadState

class AttachmentUploader(
    val fileUri: Uri,
    val category: ContentType,
    val contentResolver: ContentResolver,
    val useCase: TestApi
) : FileUploader {

    var uploadDisposable: im.b_2? = null

    /**
     * Stays Idle until an upload starts; the manager's resolve refuses an uploader that has left
     * Idle.
     */
    var uploadState: UploadState = UploadState.Idle

    val stateSubject = dn.b_2<UploadState>()

    val state: SharedStream<StreamKey, UploadState> = stateSubject.asSafeFlow()

    override fun getUploadResults(): SharedStream<StreamKey, UploadState> = state

    override fun cancel() {
        // Pushes Preparing, which the manager treats as terminal and tears down, before disposing
        // the upload chain.
        stateSubject.a(UploadState.Preparing)
        uploadDisposable?.dispose()
    }
}
