package app.player.ui

import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import io.reactivex.rxjava3.core.Observable

// Maps a track change to the screen states of [PlayerRecorderViewModel].
class RecorderStateHandler(
    private val viewModel: PlayerRecorderViewModel
) : (PlayerRecorderView.Track?) -> Observable<PlayerRecorderViewModel.ScreenState> {

    /**
     * Each call derives the screen states from the view model's playing flow through
     * IsPlayingMapper.
     */
    override fun invoke(track: PlayerRecorderView.Track?): Observable<PlayerRecorderViewModel.ScreenState> {
        return viewModel.playingFlow.k(IsPlayingMapper(viewModel))
    }
}
