package app.pelveto

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the process lifecycle for a playback view model: when the app goes to the background
 * the player pauses and remembers whether it was playing, so the page's play() resumes it. An
 * audio unit that was playing goes on in the background through the audio service, from where the
 * page stopped, with the unit's name and course image on its notification.
 */
class UnitPlaybackLifecycleObserver(private val viewModel: UnitPlaybackViewModel) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        val player = viewModel.playerState.player ?: return
        viewModel.playerState.wasPlaying = player.isPlaying
        val unit = viewModel.playerState.unit
        if (player.isPlaying && unit?.hasAudioOnly == true) {
            viewModel.audioService.startRecording(unit.uri, player.currentPosition, unit.name, unit.courseImage)
        }
        player.pause()
    }
}
