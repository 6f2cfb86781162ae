/*
 * Publishes the recorder view's current recording file to the fragment's audio subject marked as
 * not ready, while the submit check accepts an audio reply only when it is ready.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.AudioFileAndState
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import kotlin.jvm.internal.Lambda

class SubmitRecordingAction (
    private val recorderView: PlayerRecorderView,
    private val fragment: UnitAssignmentFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.audioFileAndStateSubject.onNext(
            AudioFileAndState(recorderView.getCurrentRecordingFile(), false)
        )
    }
}
