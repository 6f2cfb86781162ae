/*
 * A bound service whose RecorderBinder drives one MediaRecorder, tracking an int state where 1 is
 * idle and 2 is recording. start configures AAC in MPEG-4 to a file, reports through
 * resultCallback and launches a coroutine in the service's lifecycle scope that samples amplitude
 * on a fixed interval. stopRecording cancels sampling, stops and resets the recorder and returns
 * the file. onDestroy stops an active recording and releases the recorder before dropping the
 * binder.
 */
package com.ixnolor.android.core.application.util.impl

import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxjava3.core.Observer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import java.io.File
import java.lang.ref.WeakReference

class RecorderAndroidService : LifecycleService() {

    /**
     * Exists from onCreate until onDestroy.
     */
    private var binder: RecorderBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        // Lets LifecycleService dispatch its lifecycle event before returning the binder.
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        binder = RecorderBinder(
            context = applicationContext,
            serviceRef = WeakReference(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (binder?.state == 2) {
            binder?.stopRecording()
        }
        binder?.release(false)
        binder = null
    }

    class RecorderBinder(
        private val context: Context,
        private val serviceRef: WeakReference<RecorderAndroidService>
    ) : Binder(), KoinComponent {

        /**
         * Read once at construction; if the service is already gone, no sampling job is started.
         */
        private val lifecycleScope = serviceRef.get()?.lifecycleScope

        internal val recorder = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            MediaRecorder()
        } else {
            // From API 31 the recorder is created with a context.
            MediaRecorder(context)
        }

        /**
         * Cleared on start and stop, so it only holds the current recording's amplitudes.
         */
        internal val samples = mutableListOf<Int>()

        private var recordingJob: Job? = null

        // 1 = idle, 2 = recording
        var state: Int = 1
            private set

        internal var outputFile: File? = null

        /**
         * Used as the delay between samples, e.g. 500 ms gives about two samples per second.
         */
        internal var durationLimit: Long = 500

        internal var startTimeMillis: Long = 0

        internal var elapsedMillis: Long = 0

        var resultCallback: Observer<Boolean>? = null

        fun start(outputFile: File?, maxDuration: Long?,
                  duration: Long) {
            when (state) {
                2 -> {
                    // A start while recording reports false and changes nothing.
                    resultCallback?.onNext(false)
                }
                else -> {
                    this.outputFile = outputFile
                        ?: File.createTempFile("recording_", ".mp3", context.filesDir)
                    this.durationLimit = duration

                    samples.clear()

                    recorder.apply {
                        setAudioSource(MediaRecorder.AudioSource.MIC)
                        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        this@RecorderBinder.outputFile?.path?.apply {
                            setOutputFile(this)
                        } ?: run {
                            resultCallback?.onNext(false)
                            return
                        }
                        // MediaRecorder requires source, format, encoder and output before
                        // prepare, and prepare before start.
                        prepare()
                        start()
                    }

                    startTimeMillis = System.currentTimeMillis()
                    // Set only after start returns, so an exception from prepare or start leaves
                    // the state idle.
                    state = 2
                    resultCallback?.onNext(true)

                    recordingJob = lifecycleScope?.launch {
                        // Collect amplitude samples while recording
                        while (isActive) {
                            // Each pass stores the elapsed time since start and one amplitude
                            // reading.
                            elapsedMillis = System.currentTimeMillis() - startTimeMillis
                            samples.add(recorder.maxAmplitude)
                            delay(durationLimit)
                        }
                    }

                }
            }
        }

        fun stopRecording(): File? {
            // Returns null when not recording.
            return if (state == 2) {
                recordingJob?.cancel()
                recordingJob = null

                recorder.stop()
                state = 1
                // Reset returns the recorder to its initial state so the next start can configure
                // it again.
                recorder.reset()

                samples.clear()

                outputFile
            } else {
                null
            }
        }

        fun release(stopService: Boolean) {
            // The recorder is not usable after release, so state goes back to idle and onDestroy
            // does not stop it again.
            recorder.release()
            state = 1
            recordingJob?.cancel()
            recordingJob = null
            if (stopService) {
                // Stops the service only on request and only if it is still referenced.
                serviceRef.get()?.stopSelf()
            }
        }
    }
}
