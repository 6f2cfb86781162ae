package app.assignment

import android.Manifest
import android.view.View
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView

/**
 * A lambda class responsible for configuring the audio recorder UI and setting up its listeners.
 *
 * @property fragment The [UnitAssignmentFragment] that owns the recorder.
 */
internal class RecorderSetupAction(private val fragment: UnitAssignmentFragment) : () -> Unit {
    /**
     * Configures the [PlayerRecorderView] listeners and initializes it with its default arguments.
     */
    override fun invoke() {
        val recorderView = fragment.binding.playerRecorderView

        // Nothing to set up while seeking or in player mode
        if (recorderView.isSeeking || recorderView.mode == PlayerRecorderView.Mode.PLAYER) return

        // With the permission granted, the recorder listeners are attached and the recorder
        // configured on every call that passes the check above.
        if (fragment.captureController.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            fragment.binding.playerRecorderView.apply {
                setOnRecordingDeletedListener(ReplyFileSubmitAction(fragment))
                setOnRecordingStartedListener(SubmitRecordingAction(this, fragment))
                setOnMinLengthReachedListener(SubmitRecordingFlaggedAction(this, fragment))
                setOnRecordingCompleteListener(FileSelectedObserver(fragment))
                setUpRecorder()
            }
        } else {
            // The first call without the permission shows the system prompt; every later call
            // shows the denied message instead.
            if (fragment.state.contentState.shouldRequestAudioRecordPermissions) {
                // Request the permission from the system only once
                fragment.state.contentState.shouldRequestAudioRecordPermissions = false
                // The outcome arrives through the launcher's callback, not as a return value here.
                fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            } else {
                fragment.binding.run {
                    // Show the permissions message in place of the bottom controls
                    groupPermissions.visibility = View.VISIBLE
                    groupBottomControls.visibility = View.GONE
                    textPermissions.apply {
                        text = fragment.getString(
                            R.string.assignment_microphone_permissions_denied
                        )
                    }
                    // Tapping the denied message runs ActionClickHandler with the argument 2.
                    textPermissions.setOnClickListener { fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO) }
                }
            }
        }
    }
}
