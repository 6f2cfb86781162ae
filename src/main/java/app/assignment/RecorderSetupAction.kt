package app.assignment

import android.Manifest
import android.view.View
import app.profile2.ActionClickHandler
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView

/**
 * A lambda class responsible for configuring the audio recorder UI and setting up its listeners.
 *
 * @property fragment The [UnitAssignmentFragment] that owns the recorder.
 */
private class RecorderSetupAction(private val fragment: UnitAssignmentFragment) : () -> Unit {
    /**
     * Configures the [PlayerRecorderView] listeners and initializes it with its default arguments.
     */
    override fun invoke() {
        val recorderView = fragment.binding.recorderView

        // Nothing to set up while seeking or in player mode
        if (recorderView.isSeeking || recorderView.mode == PlayerRecorderView.Mode.PLAYER) return

        // With the permission granted, the recorder listeners are attached and the recorder
        // configured on every call that passes the check above.
        if (fragment.captureController.isGranted(Manifest.permission.RECORD_AUDIO)) {
            fragment.binding.recorderView.apply {
                setOnRecordingDeletedListener(ReplyFileSubmitAction(fragment))
                setOnRecordingStartedListener(SubmitRecordingAction(this, fragment))
                setOnMinLengthReachedListener(SubmitRecordingFlaggedAction(this, fragment))
                setOnRecordingCompleteListener(FileSelectedObserver(fragment))
                configure()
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
                    permissionsLabel.apply {
                        text = fragment.getString(
                            R.string.assignment_microphone_permissions_denied
                        )
                    }
                    // Tapping the denied message runs ActionClickHandler with the argument 2.
                    permissionsLabel.setOnClickListener(ActionClickHandler(fragment, 2))
                }
            }
        }
    }
}
