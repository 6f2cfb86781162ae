/*
 * Chooses the stream that feeds a content submit from the current editing state. Only TEXT yields
 * a stream that emits a single Unit; every other state returns an empty stream, and each stream is
 * built with CreateOnceFirstSubscriber. AUDIO also starts an attachment upload as a side effect
 * before it returns its empty stream.
 */
package app.assignment

import app.sharing.CreateOnceFirstSubscriber

import app.assignment.AssignmentContentViewModel.EditingState
import app.rx.SharedStream
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Lambda

/**
 * Mapper is responsible for selecting data source for task content submit
 */
class UploadSourceMapper(private val owner: AssignmentContentViewModel) :
    Lambda<SharedStream<CreateOnceFirstSubscriber, Unit>>(1), Function1<Unit, SharedStream<CreateOnceFirstSubscriber, Unit>> {
    override fun invoke(discussionEntity: Unit): SharedStream<CreateOnceFirstSubscriber, Unit> {
        return when (owner.contentState.editingState) {
            EditingState.NONE -> SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
            EditingState.TEXT -> SharedStream(Observable.just(Unit), CreateOnceFirstSubscriber)

            EditingState.CAMERA -> SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
            EditingState.FILE -> SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
            EditingState.AUDIO -> {
                // The upload starts only when an audio file is set and the file utility turns it
                // into a non-null URI; otherwise nothing is uploaded and the empty stream is still
                // returned.
                owner.contentState.audioFileAndState.file?.let { au ->
                    owner.fileUtil.fileToUri(au)?.let {
                        owner.uploadAttachment(it)
                    }
                }
                SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
            }
            EditingState.PENDING ->SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
        }
    }
}
