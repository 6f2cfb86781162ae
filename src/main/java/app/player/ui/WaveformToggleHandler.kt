/*
 * Applies each recording flag to the player/recorder view. It sizes the waveform and, on a change,
 * fires the start or complete listener once and animates the primary image's scale. view.isSeeking
 * holds the previous flag, so repeated equal values only resize the waveform.
 */
package app.player.ui

import android.view.ViewGroup
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import java.io.File

class WaveformToggleHandler(
    private val view: PlayerRecorderView,
    private val viewModel: PlayerRecorderViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(isRecording: Boolean) {
        view.binding.waveformView.apply {
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                // While recording, the waveform takes its dimension height; otherwise a height of
                // 0 collapses it.
                height = if (isRecording) (
                        view.context.resources.getDimension(
                            R.dimen.player_recorder_waveform_height
                        )
                        ).toInt() else 0
            }
        }

        if (
            view.isSeeking != isRecording
        ) {
            if (isRecording) {
                // Resetting isPrepared lets RecorderViewStateObserver fire the min-length listener
                // again for this recording.
                view.isPrepared = false
                view.isPaused = false

                if (!view.isRecording) {
                    view.recordingStartedListener?.invoke()
                    view.isRecording = true
                }
            } else {
                view.isRecording = false

                val file: File? = viewModel.state.outputFile
                // isPaused keeps the same finished recording from being reported twice; the file
                // passed may be null.
                if (!view.isPaused) {
                    view.recordingCompleteListener?.invoke(file)
                    view.isPaused = true
                }
            }

            // The image animates to normal size while recording and to double size otherwise, over
            // 300 ms.
            val scale =
                when (isRecording) {
                    true -> 1F
                    else -> 2F
                }

            view.binding.imageViewPrimary
                .animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(300L)
                .start()
        }

        view.isSeeking = isRecording
    }
}
