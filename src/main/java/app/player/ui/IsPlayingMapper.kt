/*
 * Turns a playing flag into screen states: while playing, a timer polls the player and maps each
 * tick to a position snapshot; otherwise one snapshot is emitted.
 */
package app.player.ui

import app.sharing.CreateOnceFirstSubscriber

import app.rx.SharedStream
import app.rx.observableWithDefault
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class IsPlayingMapper(val viewModel: PlayerRecorderViewModel): Function1<Boolean, SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.ScreenState>> {
    override fun invoke(isPlaying: Boolean): SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.ScreenState> {
        return if(isPlaying) {
            // The period is read once per call, so with 100 ms the ticks fall at 100, 200, 300 ms
            // and later changes to startThresholdMs leave a running timer alone.
            Observable.interval(viewModel.state.startThresholdMs, TimeUnit.MILLISECONDS)
                    .observeOn(viewModel.schedulers.main).map {
                        PlayerRecorderViewModel.playingState(viewModel, isPlaying)
                    }.observableWithDefault(PlayerRecorderViewModel.ScreenState.IdleState)
        } else SharedStream.just(PlayerRecorderViewModel.playingState(viewModel, isPlaying))
    }
}
