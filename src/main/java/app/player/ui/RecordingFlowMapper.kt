package app.player.ui

import app.sharing.CreateOnceFirstSubscriber

import app.rx.SharedStream
import app.rx.observableWithDefault
import app.util.AppUtilsKt
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

// Maps the recording flag to the screen states of [PlayerRecorderViewModel].
class RecordingFlowMapper(
    private val viewModel: PlayerRecorderViewModel
) : (Boolean) -> SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.ScreenState> {

    override fun invoke(isRecording: Boolean): SharedStream<CreateOnceFirstSubscriber, PlayerRecorderViewModel.ScreenState> {
        return if (isRecording) {
            // While recording, each RecordingState reads progress and duration from
            // recorderService when the lambda runs, so values stay current; IdleState is the
            // default.
            Observable.interval(viewModel.state.intervalMillis, TimeUnit.MILLISECONDS)
                    .observeOn(viewModel.schedulers.io)
                    .map {
                        PlayerRecorderViewModel.ScreenState.RecordingState(
                            currentProgress = viewModel.recorderService.currentProgress(),
                            duration = viewModel.recorderService.duration()
                        )
                    }.observableWithDefault(PlayerRecorderViewModel.ScreenState.IdleState)
        } else {
            // Otherwise progress and duration are read once here, so the stream holds one fixed
            // snapshot.
            val recordingState = PlayerRecorderViewModel.ScreenState.RecordingState(
                currentProgress = viewModel.recorderService.currentProgress(),
                duration = viewModel.recorderService.duration()
            )
            SharedStream(Observable.just(recordingState), AppUtilsKt.defaultHandler)
        }
    }
}
