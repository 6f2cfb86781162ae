/*
 * Drives a combined player/recorder screen. A mode subject selects, through switchMap, which
 * stream produces screen states and amplitude lists. Track, playing and recording subjects feed
 * those streams. setMode pauses playback or stops recording before it publishes the new mode.
 * loadSource swaps the player's media item and publishes the track with its duration once the
 * player reports state 3. The ExoPlayer lives in the mutable PlaybackState and is stopped and
 * released, with the recorder cleared, in onCleared.
 */
package app.player.ui

import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.text.Cue
import app.media.MediaSource
import app.media.OfflineStore
import app.rx.SharedStream
import app.rx.observableWithDefault
import app.task.TaskViewModel
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.File
import scheduling.SchedulerProvider

class PlayerRecorderViewModel(val recorderService: OfflineStore, val amplitudeExtractor: MediaSource, val schedulers: SchedulerProvider) : TaskViewModel() {

    sealed class ScreenState(mode: PlayerRecorderView.Mode) {
        object IdleState : ScreenState(PlayerRecorderView.Mode.NOT_SET)
        data class RecordingState(
                val isRecording: Boolean,
                val timeElapsed: Long
        ) : ScreenState(PlayerRecorderView.Mode.RECORDER)

        data class PlayingState(
                val isPlaying: Boolean,
                val positionMs: Long,
                val durationMs: Long
        ) : ScreenState(PlayerRecorderView.Mode.PLAYER)
    }

    sealed class AmplitudeState {
        object LoadingState : AmplitudeState()
        object EmptyState : AmplitudeState()
        data class ReadyState(val amplitudes: List<Int>) : AmplitudeState()
    }

    /**
     * Mutable holder shared with the mappers, which read fields such as player and
     * startThresholdMs when they run. Every player call in this class goes through ?., so while
     * player is null, seeking, pausing and loading do nothing to a player.
     */
    class PlaybackState(
            var startThresholdMs: Long = 100,
            var bufferThresholdMs: Long = 100,
            var player: ExoPlayer? = null,
            var updateIntervalMs: Long = 5000,
            var maxRecordingMs: Long = 7200000,
            var outputFile: File? = null,
            var currentSource: PlayerRecorderView.Track? = null,
            var recordingResult: File? = null
    )

    val state = PlaybackState()

    /**
     * Holds the listener added by the latest loadSource, so that the next load can detach it. It
     * stays set after the listener removes itself, and removing an absent listener again has no
     * effect.
     */
    private var loadListener: Player.Listener? = null

    /**
     * BehaviorSubjects replay their latest value, so a late subscriber gets the current mode,
     * track or flag at once, starting from NOT_SET, NoTrack and false.
     */
    val modeSubject = BehaviorSubject.createDefault(PlayerRecorderView.Mode.NOT_SET)
    val stateSubject = BehaviorSubject.createDefault<PlayerRecorderView.Track>(PlayerRecorderView.Track.NoTrack)
    val playingSubject = BehaviorSubject.createDefault(false)
    val recordingSubject = BehaviorSubject.createDefault(false)

    /**
     * hide() exposes only the Observable side, so consumers of these flows cannot push values into
     * the subjects.
     */
    val modeFlow = modeSubject.hide().hide().observableWithDefault(PlayerRecorderView.Mode.NOT_SET)
    val stateFlow = stateSubject.hide().hide().observableWithDefault(PlayerRecorderView.Track.NoTrack)

    /**
     * The lambda reads screenStateFlow, which is initialized after this property, so it must only
     * run once construction has finished. switchMap drops the previous mode's stream on every mode
     * change, and each mode starts with an empty ReadyState, which clears old amplitudes before
     * new ones arrive.
     */
    val amplitudesFlow = modeFlow.switchMap { mode: PlayerRecorderView.Mode? ->
        when (mode) {
            PlayerRecorderView.Mode.PLAYER -> stateFlow.switchMap(PlayerStateMapper(this)).startWith(AmplitudeState.ReadyState(emptyList()))
            PlayerRecorderView.Mode.RECORDER -> screenStateFlow.map(ListStateMapper(this)).startWith(AmplitudeState.ReadyState(emptyList()))
            // The mode parameter is nullable, so null is matched together with NOT_SET.
            PlayerRecorderView.Mode.NOT_SET, null -> SharedStream.just<AmplitudeState>(AmplitudeState.ReadyState(emptyList()))
        }
    }

    val playingFlow = playingSubject.hide().hide().observableWithDefault(false)
    val recordingFlow = recordingSubject.hide().hide().observableWithDefault(false)

    /**
     * In PLAYER mode states follow the current track, in RECORDER mode they follow the recording
     * flag, and NOT_SET gives a single IdleState.
     */
    val screenStateFlow = modeFlow.switchMap { mode: PlayerRecorderView.Mode? ->
        when (mode) {
            PlayerRecorderView.Mode.PLAYER -> stateFlow.switchMap(RecorderStateHandler(this))
            PlayerRecorderView.Mode.RECORDER -> recordingFlow.switchMap(RecordingFlowMapper(this))
            PlayerRecorderView.Mode.NOT_SET -> SharedStream.just<ScreenState>(ScreenState.IdleState)
            // A null mode produces no states at all.
            null -> SharedStream.empty()
        }
    }

    val lifecycleObserver = PlayerLifecycleObserver(this)

    /**
     * The process lifecycle outlives this view model, so the observer has to be removed again in
     * onCleared.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The lifecycle observer is removed first, so its callbacks cannot reach a released player.
     * The recording flag is reset before disposables are disposed, so subscriptions kept there
     * still receive false.
     */
    override fun onCleared() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        state.player?.stop()
        state.player?.release()

        recorderService.clear()
        recordingSubject.onNext(false)
        disposables.dispose()
    }

    /**
     * The side effects run before the mode is published, so streams switching to the new mode see
     * playback paused or recording stopped. The file returned by getRecordedFile is not used here.
     */
    fun setMode(mode: PlayerRecorderView.Mode) {
        when (mode) {
            PlayerRecorderView.Mode.RECORDER -> pauseIfPlaying()
            PlayerRecorderView.Mode.PLAYER -> getRecordedFile()
            PlayerRecorderView.Mode.NOT_SET -> {
                pauseIfPlaying()
                getRecordedFile()
            }
        }
        modeSubject.onNext(mode)
    }

    fun pauseIfPlaying() {
        // With a null player, null == true is false, so nothing is called.
        if (state.player?.isPlaying == true) state.player?.pause()
    }

    fun seekTo(position: Long) {
        state.player?.seekTo(position)
    }

    fun loadSource(track: PlayerRecorderView.Track) {
        val source = when (track) {
            is PlayerRecorderView.Track.FileTrack -> MediaItem.fromUri(Uri.fromFile(track.file))
            is PlayerRecorderView.Track.UriTrack -> MediaItem.fromUri(track.url)
            PlayerRecorderView.Track.NoTrack -> null
        }

        // media item of the current window, if the timeline has any
        val current = state.player?.currentMediaItem

        // The same source is not reloaded unless the position equals the duration, as at the end of a finished
        // item. With no player both sides are null and loading continues.
        if (source == current){
            // For example, the same item at 4000 of 30000 ms returns early, while at 30000 of
            // 30000 it is loaded again.
            if(state.player?.currentPosition != state.player?.duration){
                return
            }
        }

        // NoTrack is published at once because, without an item, no state-3 callback will follow.
        if (source == null) {
            state.player?.clearMediaItems()
            state.currentSource = null
            stateSubject.onNext(PlayerRecorderView.Track.NoTrack)
            return
        }

        state.player?.setMediaItem(source)
        // currentSource is set before the listener is attached, because the listener reads it when
        // state 3 arrives rather than capturing track.
        state.currentSource = track
        seekTo(0)

        // A listener left from an earlier load is removed first.
        loadListener?.let { l -> state.player?.removeListener(l) }
        // This listener is added before prepare(), so the first change to state 3 is not missed.
        state.player?.let {
            // The listener detaches itself on error or after reaching state 3, so it acts at most
            // once per load.
            it.addListener(object : Player.Listener {
                override fun onRenderedFirstFrame() {}
                override fun onPlayerError(p0: PlaybackException) {
                    state.player?.removeListener(this)
                }
                override fun onPlaybackParametersChanged(p0: PlaybackParameters) {}
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // once state 3 is reached, publish the track with its duration and stop listening
                    if (playbackState == 3) {
                        state.currentSource?.apply {
                            // This mutates the same track instance that was passed in, then emits
                            // it, so holders of that object see its length change as well.
                            length = state.player?.duration
                            stateSubject.onNext(this)
                        }
                        state.player?.removeListener(this)
                    }
                }

                override fun onMediaMetadataChanged(p0: MediaMetadata) {}

                override fun onDeviceInfoChanged(p0: DeviceInfo) {}
                override fun onMediaItemTransition(p0: MediaItem?, p1: Int) {}
                override fun onCues(p0: CueGroup) {}
                override fun onTracksChanged(p0: Tracks) {}
                override fun onMetadata(p0: Metadata) {}
                override fun onCues(p0: List<Cue>) {}

                override fun onVideoSizeChanged(p0: VideoSize) {}
                override fun onAudioAttributesChanged(p0: AudioAttributes) {}
                override fun onAvailableCommandsChanged(p0: Player.Commands) {}
                override fun onSurfaceSizeChanged(p0: Int, p1: Int) {}
                override fun onPositionDiscontinuity(p0: Player.PositionInfo, p1: Player.PositionInfo, p2: Int) {}
                override fun onTrackSelectionParametersChanged(p0: TrackSelectionParameters) {}
                override fun onPlayerErrorChanged(p0: PlaybackException?) {}
                override fun onIsPlayingChanged(p0: Boolean) {}
                override fun onTimelineChanged(p0: Timeline, p1: Int) {}
                override fun onEvents(p0: Player, p1: Player.Events) {}
            }.also { l -> loadListener = l })
        }
        state.player?.prepare()
    }

    /**
     * Stops the recording and returns its file (null when nothing was recording), and resets the
     * recording flag as a side effect.
     */
    fun getRecordedFile(): File? {
        // Recording is stopped before the flag is reset, so subscribers only see false once the
        // recorder has stopped.
        val file = recorderService.stopRecording()
        recordingSubject.onNext(false)
        return file
    }

    companion object {
        /**
         * With no player, or an unset duration, the state is Player(isPlaying, 0, 0).
         */
        fun playingState(x: PlayerRecorderViewModel, isPlaying: Boolean) : ScreenState{
            // For example, a playing player at 1500 of 60000 ms gives PlayingState(true, 1500,
            // 60000).
            val playPos = x.state.player?.currentPosition ?: 0L
            // -9223372036854775807 marks an unset duration
            val duration = x.state.player?.duration?.takeIf { it != -9223372036854775807L } ?: 0L
            return ScreenState.PlayingState(isPlaying, playPos, duration)
        }
    }
}
