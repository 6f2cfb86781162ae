/*
 * Stores the audio file and readiness pair it receives into the view model's content state,
 * replacing whatever pair was held before.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.AudioFileAndState
import kotlin.jvm.internal.Lambda

/**
 * Audio answer setter
 */
class AnswerSetter(private val owner: AssignmentContentViewModel) :
    Lambda<Unit>(1), Function1<AudioFileAndState, Unit> {
        override fun invoke(discussionEntity: AudioFileAndState){
            owner.contentState.audioFileAndState = discussionEntity
        }
    }
