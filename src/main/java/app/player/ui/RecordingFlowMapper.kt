package app.player.ui

import app.rx.SharedStream
import app.rx.observableWithDefault
import app.util.AppUtilsKt
import java.util.concurrent.TimeUnit

// Maps the recording flag to the screen states of [PlayerRecorderViewModel].
class RecordingFlowMapper(
    private val viewModel: PlayerRecorderViewModel
) : (Boolean) -> SharedStream<PlayerRecorderViewModel.ScreenState> {

    override fun invoke(isRecording: Boolean): SharedStream<PlayerRecorderViewModel.ScreenState> {
        return if (isRecording) {
            // While recording, each RecordingState reads progress and duration from
            // recorderService when the lambda runs, so values stay current; IdleState is the
            // default.
            observableWithDefault(
                hm.j_2.n(viewModel.state.intervalMillis, TimeUnit.MILLISECONDS)
                    .s(viewModel.schedulers.io())
                    .p {
                        PlayerRecorderViewModel.ScreenState.RecordingState(
                            currentProgress = viewModel.recorderService.currentProgress(),
                            duration = viewModel.recorderService.duration()
                        )
                    },
                PlayerRecorderViewModel.ScreenState.IdleState
            )
        } else {
            // Otherwise progress and duration are read once here, so the stream holds one fixed
            // snapshot.
            val recordingState = PlayerRecorderViewModel.ScreenState.RecordingState(
                currentProgress = viewModel.recorderService.currentProgress(),
                duration = viewModel.recorderService.duration()
            )
            SharedStream(sm.y_2(recordingState), AppUtilsKt.defaultHandler)
        }
    }
}
