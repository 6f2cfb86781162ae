/*
 * Holds a unit's playback state. When the unit syncs completion with its video, it drives the
 * inherited timer from the player instead of from the base class. elapsedSinceLast adds forward
 * position changes into playedMillis and reports whole seconds, and unitTimeLimit reports the
 * media duration in seconds. A process lifecycle observer is registered at construction. onCleared
 * removes that observer, releases the player and stops the audio service.
 */
package app.pelveto

import android.net.Uri
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.course2.Group2
import app.course2.Ranged
import app.media.VideoRecorder
import app.unit2.UnitState
import androidx.media3.exoplayer.ExoPlayer

class UnitPlaybackViewModel(
        internal val audioService: VideoRecorder
): UnitState() {


    data class UnitInfo(var uri: Uri,
                        var html: String?,
                        var autoplay: Boolean,
                        var captions: Group2?,
                        var unitIsCompleted: Boolean?,
                        var syncVideoWithUnitCompletion: Boolean,
                        var showPlaybackSpeedOptions: Boolean,
                        var hasAudioOnly: Boolean,
                        var name: String,
                        var courseImage: String?)


    /**
     * Total forward playback in milliseconds; it only grows, so seeking back never takes time
     * away.
     */
    var playedMillis: Long = 0

    data class State(var unit: UnitInfo? = null,
                     var isPausedByUser: Boolean = false,
                     var player: ExoPlayer? = null,
                     var selectedPlaybackSpeed: Float = 1.0f,
                     var arePlaybackSpeedOptionsVisible: Boolean = false,
                     var isShowingInFullScreen: Boolean = false,
                     var areSubtitlesEnabled: Boolean = false,
                     var selectedSubtitlesPosition: Int = 0,
                     var subtitleOptions: MutableList<Ranged> = mutableListOf(),
                     var lastPlayerPosition: Long = 0,
                     var wasPlaying: Boolean = false)

    val playerState = State()

    private val lifecycleObserver: LifecycleObserver = UnitPlaybackLifecycleObserver(this)

    override fun elapsedSinceLast(): Int {
        if (!isVideoSyncEnabled()) {
            return super.elapsedSinceLast()
        }
        // time only advances while the player is playing or has reached the end state (4)
        val isPlaying = playerState.player?.isPlaying == true
        if (!isPlaying && playerState.player?.playbackState != 4) {
            return playedMillis.div(1000).toInt()
        }
        val playerPosition = playerState.player?.currentPosition ?: 0L

        /**
         * A backward seek gives 0 and leaves lastPlayerPosition ahead, so replayed parts add
         * nothing until the position passes it again. Example: last position 5000 and now 8200
         * adds 3200; now 3000 adds nothing.
         */
        val millisElapsed = (playerPosition - playerState.lastPlayerPosition).coerceAtLeast(0L)
        if (millisElapsed > 0) {
            playedMillis += millisElapsed
            playerState.lastPlayerPosition = playerPosition
        }
        /**
         * Integer division truncates, so 2999 ms reports 2 seconds.
         */
        return playedMillis.div(1000).toInt()
    }

    override fun unitTimeLimit(): Int {
        if (!isVideoSyncEnabled()) {
            return super.unitTimeLimit()
        }
        // An unknown or negative duration becomes 0, and so does a missing player.
        return (playerState.player?.duration?.coerceAtLeast(0L) ?: 0L).div(1000).toInt()
    }

    init {
        // The observer is added here and must be removed in onCleared, or it stays attached to the
        // process lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    override fun updateTimer() {
        super.updateTimer()
    }

    /**
     * False when no unit is set.
     */
    fun isVideoSyncEnabled() = playerState.unit?.syncVideoWithUnitCompletion ?: false


    override fun onCleared() {
        disposables.dispose()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        playerState.player?.release()
        audioService.stop()
    }
}
