package app.assignment

import app.assignment.AssignmentContentViewModel.AudioFileAndState
import kotlin.jvm.internal.Lambda

/**
 * Resets the audio file state to no file and not ready
 */
class ReplyFileSubmitAction(private val fragment: UnitAssignmentFragment) :
   Lambda<Unit>(0), Function0<Unit> {
        override fun invoke(){
            // A null file marked not ready keeps submit disabled in AUDIO state.
            fragment.audioFileAndStateSubject.onNext(AudioFileAndState(null, false))
        }
    }
