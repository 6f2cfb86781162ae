/*
 * Keeps the player's play/stop icon in step with the playing flag, animating only on a real
 * change.
 */
package app.player.ui

import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.PlayerRecorderView

class PlayIconUpdater(
    private val view: PlayerRecorderView
) : Function1<Boolean, Unit> {
    override fun invoke(isPlaying: Boolean) {
        // if is the same state, do not animate
        if (view.isPlaying != isPlaying)
            view.animateImageChange(
                if (isPlaying)
                    R.drawable.ic_player_stop
                else
                    R.drawable.ic_player_play,
                1F
            )
        // The flag is stored even when unchanged, so the next call compares against the latest
        // state.
        view.isPlaying = isPlaying
    }
}
