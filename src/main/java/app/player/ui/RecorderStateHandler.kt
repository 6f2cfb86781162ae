/*
 * Ignores the track it receives and returns viewModel.playingFlow switch-mapped through a new
 * IsPlayingMapper on each call, so every track change yields the same playing-based screen-state
 * stream.
 */
package app.player.ui

import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber

// Maps a track change to the screen states of [PlayerRecorderViewModel].
class RecorderStateHandler(
    private val viewModel: PlayerRecorderViewModel
) : (PlayerRecorderView.Track) -> SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.ScreenState> {

    override fun invoke(track: PlayerRecorderView.Track): SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.ScreenState> {
        return viewModel.playingFlow.switchMap(IsPlayingMapper(viewModel))
    }
}
