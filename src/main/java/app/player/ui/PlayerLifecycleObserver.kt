package app.player.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Pauses the recorder view's player when the app goes to the background; the view model adds it
 * to the process lifecycle and removes it when cleared.
 */
class PlayerLifecycleObserver(
    private val viewModel: PlayerRecorderViewModel
) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        viewModel.pauseIfPlaying()
    }
}
