package app.assignment

import app.assignment.AssignmentContentViewModel.EditingState
import app.rx.SharedStream
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Lambda

/**
 * Mapper is responsible for selecting data source for task content submit
 */
class UploadSourceMapper(private val owner: AssignmentContentViewModel) :
    Lambda<SharedStream<Unit>>(1), Function1<Unit, SharedStream<Unit>> {
    override fun invoke(discussionEntity: Unit): SharedStream<Unit> {
        // TEXT is the only state that builds its stream around Unit; all other states use the same
        // arguments.
        return when (owner.contentState.editingState) {
            EditingState.NONE -> SharedStream(Observable.empty(), ap.j_2.k)
            EditingState.TEXT -> SharedStream(Observable.just(Unit), ap.j_2.k)

            EditingState.CAMERA -> SharedStream(Observable.empty(), ap.j_2.k)
            EditingState.FILE -> SharedStream(Observable.empty(), ap.j_2.k)
            EditingState.AUDIO -> {
                // In AUDIO the upload starts here as a side effect; with no file or no URI,
                // nothing is uploaded.
                owner.contentState.audioFileAndState.file?.let { au ->
                    owner.fileUtil.getUriForFile(au)?.let {
                        owner.uploadAttachment(it)
                    }
                }
                // Returns the same stream as the other states that are not TEXT.
                SharedStream(Observable.empty(), ap.j_2.k)
            }
            EditingState.PENDING ->SharedStream(Observable.empty(), ap.j_2.k)
        }
    }
}
