package app.player.ui

import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import app.bundle.c1_2
import app.bundle.d1_2
import app.bundle.e0_2
import app.bundle.f_2
import app.bundle.g1_2
import app.bundle.h_2
import app.bundle.j0_2
import app.bundle.l0_2
import app.bundle.p0_2
import app.bundle.r0_2
import app.bundle.r_2
import app.bundle.s0_2
import app.bundle.y0_2
import app.callbacks.k0_2
import app.callbacks.m_2
import app.media.MediaSource
import app.media.OfflineStore
import app.rx.SharedStream
import app.rx.asObservableWithDefault
import app.task.TaskViewModel
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.File
import scheduling.SchedulerProvider

/**
 * View model for one view that switches between recording and playing back. Mode, track, playing
 * and recording flags each live in a subject, and the public flows are derived from them.
 */
class PlayerRecorderViewModel(val recorderService: OfflineStore, val amplitudeExtractor: MediaSource, val schedulers: SchedulerProvider) : TaskViewModel() {

    sealed class ScreenState(mode: PlayerRecorderView.Mode) {
        object IdleState : ScreenState(PlayerRecorderView.Mode.NOT_SET)
        data class Recorder(
                val isRecording: Boolean,
                val timeElapsed: Long
        ) : ScreenState(PlayerRecorderView.Mode.RECORDER)

        data class Player(
                val isPlaying: Boolean,
                val position: Long,
                val duration: Long
        ) : ScreenState(PlayerRecorderView.Mode.PLAYER)
    }

    sealed class AmplitudeState {
        object LoadingState : AmplitudeState()
        object EmptyState : AmplitudeState()
        data class Ready(val amplitudes: List<Int>) : AmplitudeState()
    }

    /**
     * Mutable settings and player handles that the view model and its mappers share. Defaults are
     * 100 ms thresholds, a 5000 ms update interval and a 7200000 ms (two hour) recording cap.
     */
    class PlaybackState(
            var startThresholdMs: Long = 100,
            var bufferThresholdMs: Long = 100,
            var player: m_2? = null,
            var updateIntervalMs: Long = 5000,
            var maxRecordingMs: Long = 7200000,
            var outputFile: File? = null,
            var currentSource: PlayerRecorderView.Track? = null
    )

    val state = PlaybackState()

    val modeSubject = BehaviorSubject.createDefault(PlayerRecorderView.Mode.NOT_SET)
    val stateSubject = BehaviorSubject.createDefault<PlayerRecorderView.Track>(PlayerRecorderView.Track.NoTrack)
    val playingSubject = BehaviorSubject.createDefault(false)
    val recordingSubject = BehaviorSubject.createDefault(false)

    val modeFlow = modeSubject.hide().hide().asObservableWithDefault(PlayerRecorderView.Mode.NOT_SET)
    val stateFlow = stateSubject.hide().hide().asObservableWithDefault(PlayerRecorderView.Track.NoTrack)

    val amplitudesFlow = modeFlow.concatMap { mode: PlayerRecorderView.Mode? ->
        when (mode) {
            // Each mode switch first emits an empty Ready, so amplitudes from the previous mode
            // are cleared before new ones arrive.
            PlayerRecorderView.Mode.PLAYER -> stateFlow.concatMap(PlayerStateMapper(this)).startWith(AmplitudeState.Ready(emptyList()))
            PlayerRecorderView.Mode.RECORDER -> screenStateFlow.map(ListStateMapper(this)).startWith(AmplitudeState.Ready(emptyList()))
            PlayerRecorderView.Mode.NOT_SET, null -> SharedStream(Observable.just(AmplitudeState.Ready(emptyList())), Unit)
        }
    }

    val playingFlow = playingSubject.hide().hide().asObservableWithDefault(false)
    val recordingFlow = recordingSubject.hide().hide().asObservableWithDefault(false)

    val screenStateFlow = modeFlow.concatMap { mode: PlayerRecorderView.Mode? ->
        when (mode) {
            PlayerRecorderView.Mode.PLAYER -> stateFlow.concatMap(RecorderStateHandler(this))
            PlayerRecorderView.Mode.RECORDER -> recordingFlow.concatMap(RecordingFlowMapper(this))
            PlayerRecorderView.Mode.NOT_SET -> SharedStream(Observable.just(ScreenState.IdleState), Unit)
            null -> SharedStream(Observable.empty(), Unit)
        }
    }

    val lifecycleObserver = PlayerLifecycleObserver(this)

    /**
     * The process lifecycle outlives this view model, so the observer has to be removed in
     * onCleared to drop the reference.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The observer is removed first, so no lifecycle callback reaches the player after it has been
     * stopped and released.
     */
    override fun onCleared() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        state.player?.stop()
        state.player?.y0()

        recorderService.clear()
        // This is reset before the disposables go, so existing subscribers still receive the final
        // false.
        recordingSubject.a(false)
        disposables.dispose()
    }

    /**
     * Side effects run before the mode is published, so subscribers to the new mode see playback
     * paused or the recording flag reset. The returned file is not used here.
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
        modeSubject.a(mode)
    }

    fun pauseIfPlaying() {
        // A null player gives null here, which never equals true, so nothing happens.
        if (state.player?.h() == true) state.player?.a()
    }

    fun seekTo(position: Long) {
        state.player?.f0(position, 5)
    }

    fun loadSource(track: PlayerRecorderView.Track) {
        val source = when (track) {
            is PlayerRecorderView.Track.FileTrack -> e0_2.a(Uri.fromFile(track.file))
            is PlayerRecorderView.Track.UriTrack -> e0_2.b(track.url)
            PlayerRecorderView.Track.NoTrack -> null
        }

        // media item of the current window, if the timeline has any
        val current = state.player?.let { player ->
            val timeline: y0_2 = player.T()
            if (!timeline.r()) timeline.o(player.M(), (player as h_2).a).m else null
        }

        // The same source is not reloaded unless j() equals r0(), as at the end of a finished
        // item. With no player both sides are null and loading continues.
        if (source == current){
            if(state.player?.j() != state.player?.r0()){
                return
            }
        }

        // A null source, from NoTrack, clears the player and publishes NoTrack instead of loading
        // anything.
        if (source == null) {
            state.player?.o()
            state.currentSource = null
            stateSubject.a(PlayerRecorderView.Track.NoTrack)
            return
        }

        state.player?.j0(source)
        state.currentSource = track
        seekTo(0)

        // This listener is added before g(), so the first change to state 3 is not missed.
        state.player?.let {
            (it as k0_2).l.a(object : s0_2.d_2 {
                override fun Y() {}
                override fun B(p0: Boolean) {}
                override fun C(p0: Int) {}
                override fun E(p0: p0_2) {}
                override fun I(p0: r0_2?) {}
                override fun J(playbackState: Int) {
                    // once state 3 is reached, publish the track with its duration and stop listening
                    if (playbackState == 3) {
                        // The same track instance is updated with its length and emitted again.
                        state.currentSource?.apply {
                            length = state.player?.r0()
                            stateSubject.a(this)
                        }
                        state.player?.w(this)
                    }
                }
                override fun N(p0: Boolean) {}

                override fun Q(p0: j0_2) {}
                override fun V(p0: Int) {}

                override fun a0(p0: Boolean, p1: Int) {}
                override fun e0(p0: f_2) {}
                override fun i0(p0: e0_2?, p1: Int) {}
                override fun l(p0: e1.b_2) {}
                override fun m(p0: Boolean) {}
                override fun m0(p0: d1_2) {}
                override fun n(p0: l0_2) {}
                override fun p(p0: List<*>) {}

                override fun v(p0: g1_2) {}
                override fun y(p0: Int) {}
                override fun A(p0: r_2) {}
                override fun D(p0: s0_2.b_2) {}
                override fun F(p0: Boolean) {}
                override fun g0(p0: Int, p1: Int) {}
                override fun U(p0: Boolean, p1: Int) {}
                override fun d0(p0: s0_2.e_2, p1: s0_2.e_2, p2: Int) {}
                override fun O(p0: c1_2) {}
                override fun T(p0: p0_2?) {}
                override fun n0(p0: Boolean) {}
                override fun Z(p0: y0_2, p1: Int) {}
                override fun W(p0: s0_2?, p1: s0_2.c_2?) {}
            })
        }
        state.player?.g()
    }

    /**
     * Returns the root directory from recorderService and resets the recording flag as a side
     * effect.
     */
    fun getRecordedFile(): File {
        val file = recorderService.getRootDir()
        recordingSubject.a(false)
        return file
    }

    companion object {
        /**
         * With no player, or an unset r0(), the state is Player(isPlaying, 0, 0).
         */
        fun playingState(x: PlayerRecorderViewModel, isPlaying: Boolean) : ScreenState{
            val playPos = x.state.player?.j() ?: 0L
            // -9223372036854775807 marks an unset duration
            val duration = x.state.player?.r0()?.takeIf { it != -9223372036854775807L } ?: 0L
            return ScreenState.Player(isPlaying, playPos, duration)
        }
    }
}
