/*
 * Holds one upload's target file and category, its current state and the subject its states are
 * pushed through. The request itself is started and stored here by
 * AttachmentUploadManager.resolve.
 */
package app.attachments.upload

import android.content.ContentResolver
import android.net.Uri
import app.account.TestApi
import app.content.ContentType
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.sharing.CreateOnceFirstSubscriber
import app.upload.FileUploader
import app.upload.UploadState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

class AttachmentUploader(
    val fileUri: Uri,
    val category: ContentType,
    val contentResolver: ContentResolver,
    val useCase: TestApi
) : FileUploader {

    /**
     * Set by AttachmentUploadManager.resolve to the running request; null until then.
     */
    var uploadDisposable: Disposable? = null

    var uploadState: UploadState = UploadState.Idle

    val stateSubject = PublishSubject.create<UploadState>()

    val state: SharedStream<CreateOnceFirstSubscriber, UploadState> = stateSubject.asSafeFlow()

    override val uploadResults: SharedStream<CreateOnceFirstSubscriber, UploadState>
        get() = state

    /**
     * Emits Preparing before disposing, so subscribers see the cancel as a terminal state.
     */
    override fun cancel() {
        stateSubject.onNext(UploadState.Preparing)

        uploadDisposable?.dispose()
    }
}
