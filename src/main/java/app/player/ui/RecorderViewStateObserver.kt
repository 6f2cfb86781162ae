package app.player.ui

import android.view.View
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView

class RecorderViewStateObserver(
    private val view: PlayerRecorderView
) : Function1<PlayerRecorderViewModel.State, Unit> {
    /**
     * Updates the status text and seek bar for each playing or recording state. Idle changes
     * nothing.
     */
    override fun invoke(state: PlayerRecorderViewModel.State) {
        when (state) {
            is PlayerRecorderViewModel.State.PlayingState -> {
                if (view.binding.textViewStatus.visibility != View.VISIBLE)
                    view.binding.textViewStatus.visibility = View.VISIBLE

                // Fraction of the track played, for example 30000 / 120000 = 0.25.
                view.binding.seekView.setPositionPercent(
                    state.positionMs.toFloat() /
                            state.durationMs
                )

                view.binding.textViewStatus.text = view.context.getString(
                    R.string.player_recorder_player_position,
                    view.formatPosition(state.positionMs),
                    view.formatPosition(state.durationMs)
                )
            }

            is PlayerRecorderViewModel.State.RecordingState -> {
                val minLength = view.minRecordingLength

                // Fires once per recording. isPrepared is reset when recording starts.
                if (
                    !view.isPrepared
                    && state.elapsedMs >= minLength
                ) {
                    view.minLengthReachedListener?.invoke()
                    view.isPrepared = true
                }

                view.binding.textViewStatus.text = view.formatPosition(state.elapsedMs)

                // The status is hidden until the first non-zero elapsed time.
                if (state.elapsedMs == 0L) {
                    view.binding.textViewStatus.visibility = View.GONE
                } else if (view.binding.textViewStatus.visibility != View.VISIBLE) {
                    view.binding.textViewStatus.visibility = View.VISIBLE
                }

                // RecorderAttachJob reads this for its 500 ms check.
                view.lastTimestamp = state.elapsedMs
            }

            is PlayerRecorderViewModel.State.IdleState -> Unit
        }
    }
}
