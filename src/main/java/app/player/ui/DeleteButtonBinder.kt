/*
 * Maps a player track to whether it is a file track. When it is, it also wires the delete button's
 * click handler to a ButtonVisibilityObserver for that track.
 */
package app.player.ui

import com.ixnolor.android.core.application.util.view.PlayerRecorderView

class DeleteButtonBinder(
    private val view: PlayerRecorderView,
    private val viewModel: PlayerRecorderViewModel
) : Function1<PlayerRecorderView.Track, Boolean> {
    override fun invoke(state: PlayerRecorderView.Track): Boolean =
        (state is PlayerRecorderView.Track.FileTrack)
                .also {
                    // Other tracks leave any earlier click listener in place. The boolean is still
                    // returned, so the caller's stream sees false.
                    if (it)
                        view.binding.buttonDelete
                            .setOnClickListener(
                                ButtonVisibilityObserver(
                                    viewModel,
                                    state,
                                    view
                                )
                            )
                }
}
