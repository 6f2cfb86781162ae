package app.pelveto

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the process lifecycle for a playback view model: when the app goes to the background
 * the player pauses and remembers whether it was playing, so the page's play() resumes it.
 */
class UnitPlaybackLifecycleObserver(private val viewModel: UnitPlaybackViewModel) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        val player = viewModel.playerState.player ?: return
        viewModel.playerState.wasPlaying = player.isPlaying
        player.pause()
    }
}
