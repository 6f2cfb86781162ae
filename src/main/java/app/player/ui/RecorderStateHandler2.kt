/*
 * Reconfigures the player/recorder view when its mode changes and returns the stream that should
 * drive it afterwards. It first starts the play icon animation and enables the action button for
 * every mode except NOT_SET. Then, per mode, it swaps the primary image, sizes the waveform and
 * returns the view model's playing or recording stream mapped through PlayIconUpdater or
 * WaveformToggleHandler. For NOT_SET it shows the static play icon and returns an empty stream.
 */
package app.player.ui

import android.view.ViewGroup
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import graphics.startAnimation
import graphics.stopAnimation

class RecorderStateHandler2(
    private val view: PlayerRecorderView,
    private val viewModel: PlayerRecorderViewModel
) : Function1<PlayerRecorderView.Mode, SharedStream<CreateOnceFirstSubscriber, Unit>> {
    override fun invoke(mode: PlayerRecorderView.Mode): SharedStream<CreateOnceFirstSubscriber, Unit> =
        view.playIcon
            .let {
                // The animation is started for every mode; the NOT_SET branch below stops it
                // again.
                view.playIcon?.startAnimation()
            }
            .let {

                view.binding.buttonAction
                    .also {
                        // The button stays disabled until a mode is chosen, so RecorderAttachJob
                        // cannot act on NOT_SET.
                        it.isEnabled =
                            when (mode) {
                                PlayerRecorderView.Mode.NOT_SET -> false
                                else -> true
                            }
                    }
            }
            .let {
                when (mode) {
                    PlayerRecorderView.Mode.PLAYER -> {
                        view.animateImageChange(R.drawable.ic_player_play, 1F)
                        view.binding.waveformView
                            .apply {
                                // Assigning layoutParams back, rather than only changing height,
                                // makes the view request a new layout so the new height takes
                                // effect.
                                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                                    height = view.context.resources.getDimension(
                                        R.dimen.player_recorder_waveform_height
                                    ).toInt()
                                }
                            }
                            .let {
                                viewModel.playingFlow.map(
                                    PlayIconUpdater(view)
                                )
                            }
                    }

                    else -> when (mode) {
                        // In recorder mode the waveform height is left to WaveformToggleHandler,
                        // which sets it from each recording flag.
                        PlayerRecorderView.Mode.RECORDER -> {
                            view.animateImageChange(R.drawable.ic_audio_recorder_stop, 2F)
                            viewModel
                                .recordingFlow
                                .map(
                                    WaveformToggleHandler(
                                        view,
                                        viewModel
                                    )
                                )
                        }

                        else -> {
                            view.binding.imageViewPrimary.setImageDrawable(view.playIcon)
                            view.playIcon?.stopAnimation()
                            SharedStream.empty<Unit>()
                        }
                    }
                }
            }
}
