/*
 * Renders the view model's screen states onto the player/recorder view: playback progress and
 * position text while playing, elapsed time while recording, and nothing for the idle state. While
 * recording it also fires the view's min-length listener once per recording. It also stores the
 * elapsed time that RecorderAttachJob reads before acting.
 */
package app.player.ui

import android.view.View
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import com.ixnolor.android.core.application.util.view.PlayerRecorderView.Companion.formatPosition

class RecorderViewStateObserver(
    private val view: PlayerRecorderView
) : Function1<PlayerRecorderViewModel.ScreenState, Unit> {
    override fun invoke(state: PlayerRecorderViewModel.ScreenState) {
        when (state) {
            is PlayerRecorderViewModel.ScreenState.PlayingState -> {
                // Visibility is checked before writing, so an already visible status view is left
                // untouched.
                if (view.binding.textViewStatus.visibility != View.VISIBLE)
                    view.binding.textViewStatus.visibility = View.VISIBLE

                // Position as a fraction of duration; for example, 30,000 of 120,000 ms gives
                // 0.25.
                view.binding.seekView.positionPercent = (
                    state.positionMs.toFloat() /
                            state.durationMs
                )

                view.binding.textViewStatus.text = view.context.getString(
                    R.string.player_recorder_player_position,
                    view.formatPosition(state.positionMs),
                    view.formatPosition(state.durationMs)
                )
            }

            is PlayerRecorderViewModel.ScreenState.RecordingState -> {
                val minLength = view.minRecordingLength

                // WaveformToggleHandler resets isPrepared when recording starts. The listener
                // therefore fires once per recording, when elapsed time first reaches
                // minRecordingLength.
                if (
                    !view.isPrepared
                    && state.timeElapsed >= minLength
                ) {
                    view.minLengthReachedListener?.invoke()
                    view.isPrepared = true
                }

                view.binding.textViewStatus.text = view.formatPosition(state.timeElapsed)

                // At zero elapsed time the status is hidden instead of showing a zero position.
                if (state.timeElapsed == 0L) {
                    view.binding.textViewStatus.visibility = View.GONE
                } else if (view.binding.textViewStatus.visibility != View.VISIBLE) {
                    view.binding.textViewStatus.visibility = View.VISIBLE
                }

                view.lastTimestamp = state.timeElapsed
            }

            is PlayerRecorderViewModel.ScreenState.IdleState -> Unit
        }
    }
}
