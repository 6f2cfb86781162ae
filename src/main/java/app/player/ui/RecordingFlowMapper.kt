/*
 * While recording, emits a RecordingState every bufferThresholdMs milliseconds with the recorder's
 * current max size; otherwise it emits one stopped state.
 */
package app.player.ui

import app.sharing.CreateOnceFirstSubscriber

import app.rx.SharedStream
import app.rx.observableWithDefault
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

// Maps the recording flag to the screen states of [PlayerRecorderViewModel].
class RecordingFlowMapper(
    private val viewModel: PlayerRecorderViewModel
) : (Boolean) -> SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.ScreenState> {

    override fun invoke(isRecording: Boolean): SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.ScreenState> {
        return if (isRecording) {
            // The first interval tick comes after one full period, so with 100 ms the states
            // arrive at about 100, 200 and 300 ms. Each tick reads getMaxSize on the io scheduler,
            // and the cast widens the type so IdleState can serve as the default.
            Observable.interval(viewModel.state.bufferThresholdMs, TimeUnit.MILLISECONDS)
                    .observeOn(viewModel.schedulers.io)
                    .map {
                        PlayerRecorderViewModel.ScreenState.RecordingState(
                            isRecording = true,
                            timeElapsed = viewModel.recorderService.getMaxSize()
                        ) as PlayerRecorderViewModel.ScreenState
                    }.observableWithDefault(PlayerRecorderViewModel.ScreenState.IdleState)
        } else {
            // getMaxSize is read once, when this mapper is invoked, and not again on later
            // subscription.
            val recordingState = PlayerRecorderViewModel.ScreenState.RecordingState(
                isRecording = false,
                timeElapsed = viewModel.recorderService.getMaxSize()
            )
            SharedStream.just<PlayerRecorderViewModel.ScreenState>(recordingState)
        }
    }
}
