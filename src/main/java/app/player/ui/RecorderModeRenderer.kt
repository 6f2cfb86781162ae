/*
 * Applies a recorder-view mode to the seek bar, waveform and loading label of a
 * PlayerRecorderView. When invoked with a mode, it sets the waveform's scaling and colour, allows
 * seeking only in player mode, and hides the loading label while recording.
 */
package app.player.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import kotlin.math.roundToLong

class RecorderModeRenderer(
    private val view: PlayerRecorderView,
    private val player: PlayerRecorderViewModel
) : Function1<PlayerRecorderView.Mode, Unit> {

    override fun invoke(mode: PlayerRecorderView.Mode) {
        val seekWidget = view.binding.seekView
        val waveformWidget = view.binding.waveformView
        val loadingText = view.binding.textViewWaveformLoading

        val showRealAmplitudes = mode == PlayerRecorderView.Mode.RECORDER

        waveformWidget.setUseConstantMax(showRealAmplitudes)

        if (showRealAmplitudes) {
            seekWidget.positionPercent = 0f
        }

        // Percent is a fraction of the ExoPlayer duration in milliseconds, so 0.25 of 200000 seeks
        // to 50000; with no player the seek is dropped, and other modes get no listener.
        seekWidget.onSeekListener = (if (mode == PlayerRecorderView.Mode.PLAYER) ({ percent: Float ->
            val mediaPlayer = player.state.player
            if (mediaPlayer != null) {
                val duration = (mediaPlayer as ExoPlayer).duration
                val seekTo = (percent * duration).roundToLong()
                player.seekTo(seekTo)
            }
        }) else null)

        val colorId = if (mode == PlayerRecorderView.Mode.PLAYER) {
            R.color.waveform_view_paint
        } else {
            R.color.waveform_view_paint_recording
        }
        waveformWidget.setWaveColor(ContextCompat.getColor(view.context, colorId))

        loadingText.visibility = if (showRealAmplitudes) View.GONE else View.VISIBLE
    }
}
