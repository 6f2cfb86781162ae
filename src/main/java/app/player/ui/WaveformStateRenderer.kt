/*
 * Maps a waveform amplitude state onto the waveform widget and its loading label. Loading and
 * empty states show a message and give the widget no amplitudes. A ready state feeds its
 * amplitudes to the widget and shows the loading message only for the MediaSource.emptyIds
 * placeholder.
 */
package app.player.ui

import android.view.View
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import app.media.MediaSource

class WaveformStateRenderer(
    private val view: PlayerRecorderView
) : Function1<PlayerRecorderViewModel.AmplitudeState, Unit> {

    override fun invoke(state: PlayerRecorderViewModel.AmplitudeState) {
        val loadingText = view.binding.textViewWaveformLoading
        val waveformWidget = view.binding.waveformView
        // A ready state with an empty list hides the label; a ready state with any amplitudes
        // keeps it visible, with blank text unless they are the placeholder.
        val showWaveformText = when (state) {
            is PlayerRecorderViewModel.AmplitudeState.LoadingState -> true
            is PlayerRecorderViewModel.AmplitudeState.EmptyState -> true
            is PlayerRecorderViewModel.AmplitudeState.ReadyState -> !state.amplitudes.isEmpty()
        }
        loadingText.visibility = if (showWaveformText) View.VISIBLE else View.GONE

        val txt = when (state) {
            is PlayerRecorderViewModel.AmplitudeState.LoadingState -> {
                view.context.getString(R.string.player_recorder_loading_waveform)
            }
            is PlayerRecorderViewModel.AmplitudeState.EmptyState -> {
                view.context.getString(R.string.player_recorder_could_not_load_waveform)
            }
            is PlayerRecorderViewModel.AmplitudeState.ReadyState -> {
                // The placeholder amplitudes still count as loading
                val icon = if (state.amplitudes == MediaSource.emptyIds) {
                    view.context.getString(R.string.player_recorder_loading_waveform)
                } else ""
                icon
            }
        }
        loadingText.text = txt

        // Non-ready states pass an empty list, so the widget is given no amplitudes.
        val amps = (state as? PlayerRecorderViewModel.AmplitudeState.ReadyState)?.amplitudes ?: emptyList()
        waveformWidget.setAmplitudes(amps)
    }
}
