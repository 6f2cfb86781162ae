package app.player.ui

import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import io.reactivex.Flowable

class RecorderPlayerStateMapper(
    private val viewModel: PlayerRecorderViewModel,
    private val view: PlayerRecorderView
) : Function1<PlayerRecorderView.Mode, Flowable<Boolean>> {
    /**
     * Only PLAYER mode tracks the track state for the delete button. Other modes emit a single
     * false.
     */
    override fun invoke(mode: PlayerRecorderView.Mode): Flowable<Boolean> =
        when (mode) {
            PlayerRecorderView.Mode.PLAYER -> viewModel.stateFlow.map(
                DeleteButtonBinder(
                    view,
                    viewModel
                )
            )

            else -> Flowable.just(false)
        }
}
