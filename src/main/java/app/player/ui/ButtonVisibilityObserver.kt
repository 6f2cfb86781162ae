package app.player.ui

import android.view.View
import com.ixnolor.android.core.application.util.view.PlayerRecorderView

/**
 * The delete button's click while a recorded file is loaded: the recording is deleted (the view
 * goes back to recording) and the view's deleted listener is told.
 */
class ButtonVisibilityObserver(
    private val viewModel: PlayerRecorderViewModel,
    private val track: PlayerRecorderView.Track,
    private val view: PlayerRecorderView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.loadSource(PlayerRecorderView.Track.NoTrack)
        view.deleteRecording()
        view.recordingDeletedListener?.invoke()
    }
}
