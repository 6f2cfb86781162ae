/*
 * For each chosen file, which may be null, pushes a new audio file and state pair to the
 * fragment's subject, carrying over the readiness flag currently held in the content state.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.AudioFileAndState
import kotlin.jvm.internal.Lambda
import java.io.File

class FileSelectedObserver(private val fragment: UnitAssignmentFragment) : Lambda<Unit>(1),
    Function1<File?, Unit> {
        override fun invoke(discussionEntity: File?){
            val state = fragment.state.contentState
            fragment.audioFileAndStateSubject.onNext(
                AudioFileAndState(discussionEntity, state.audioFileAndState.isReady)
            )
        }
    }
