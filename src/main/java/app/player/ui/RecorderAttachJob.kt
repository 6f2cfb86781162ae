/*
 * Coroutine body for the main action button, with all work going through the view's view model;
 * nothing happens when the view has none. In recorder mode it either turns a finished recording
 * into a player track or starts recording through the recorder service. In player mode it toggles
 * between play and pause.
 */
package app.player.ui

import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.rx.addToDisposables

class RecorderAttachJob(
    private val view: PlayerRecorderView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Right after a seek whose last recorded timestamp is under 500 ms, wait 200 ms before
        // acting. lastTimestamp is written by RecorderViewStateObserver.
        if (
            view.isSeeking &&
            view.lastTimestamp < 500
        ) {
            delay(200)
        }

        // Fallback for a null subject value or player, so an unknown state counts as not recording
        // or not playing.
        var isPlaying = false

        view.viewModel?.apply {
            when (modeSubject.value) {
                PlayerRecorderView.Mode.RECORDER -> if (recordingSubject.value ?: isPlaying) {
                    getRecordedFile()
                        ?.let {
                            // With no recorded file, the mode stays unchanged and nothing is
                            // loaded.
                            loadSource(PlayerRecorderView.Track.FileTrack(it))
                            setMode(PlayerRecorderView.Mode.PLAYER)
                        }
                } else {
                    // Two hours in milliseconds (7,200,000), passed to download along with the
                    // buffer threshold.
                    val t = TimeUnit.HOURS.toMillis(2)

                    // Only the first emission is used, defaulting to false if the stream completes
                    // empty. The subscription is disposed with the view's disposables.
                    recorderService
                        .download(state.outputFile, t, state.bufferThresholdMs)
                        .first(false)
                        .toFlowable()
                        .subscribe {
                            recordingSubject.onNext(it)
                            // Once recording, the service's output file is the recording's file.
                            if (it) state.outputFile = recorderService.getCacheDir() ?: state.outputFile
                        }
                        .addToDisposables(view.disposables)
                }

                PlayerRecorderView.Mode.PLAYER -> if (state.player?.isPlaying() ?: isPlaying) {
                    state.player?.pause()

                } else {
                    state.player?.play()
                }

                else -> Unit
            }
        }
    }
}
