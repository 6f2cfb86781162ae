/*
 * Ignores every upload state except Finished. On Finished it stores the uploaded file info as the
 * attachment before signalling the attachment relay, so anything reacting to the signal reads the
 * new value.
 */
package app.assignment

import app.upload.UploadState
import kotlin.jvm.internal.Lambda

/**
 * Content attachment upload observer.
 */
class ResultObserver(private val owner: AssignmentContentViewModel) :
    Lambda<Unit>(1), Function1<UploadState, Unit> {
    override fun invoke(discussionEntity: UploadState) {
        if (discussionEntity is UploadState.Finished) {
            owner.contentState.attachment = discussionEntity.fileInfo
            owner.attachmentRelay.onNext(Unit)
        }
    }
}
