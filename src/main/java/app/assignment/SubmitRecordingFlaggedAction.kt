/*
 * Publishes the recorder view's current recording file to the fragment's audio subject marked as
 * ready, which is the flag the submit check requires for audio replies.
 */
package app.assignment

import app.assignment.AssignmentContentViewModel.AudioFileAndState
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import kotlin.jvm.internal.Lambda

class SubmitRecordingFlaggedAction (
    private val recorderView: PlayerRecorderView,
    private val fragment: UnitAssignmentFragment
): Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.audioFileAndStateSubject.onNext(
            AudioFileAndState(recorderView.getCurrentRecordingFile(), true)
        )
    }
}
