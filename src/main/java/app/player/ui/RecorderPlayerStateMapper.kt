/*
 * Picks, for each view mode, the stream that reports whether the current track is a file track. In
 * player mode it follows the view model's state stream through DeleteButtonBinder, which also
 * wires the delete click. In every other mode it emits a single false.
 */
package app.player.ui

import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber

class RecorderPlayerStateMapper(
    private val viewModel: PlayerRecorderViewModel,
    private val view: PlayerRecorderView
) : Function1<PlayerRecorderView.Mode, SharedStream<CreateOnceFirstSubscriber, Boolean>> {
    override fun invoke(mode: PlayerRecorderView.Mode): SharedStream<CreateOnceFirstSubscriber, Boolean> =
        when (mode) {
            PlayerRecorderView.Mode.PLAYER -> viewModel.stateFlow.map(
                DeleteButtonBinder(
                    view,
                    viewModel
                )
            )

            else -> SharedStream.just(false)
        }
}
