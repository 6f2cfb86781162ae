/*
 * Combines a player and an audio recorder in one view: action and delete buttons, two image views,
 * a seek view, status text and a waveform. Most state lives in a view model that is resolved
 * lazily and may be null. While there is no view model, the properties fall back to defaults and
 * the setters do nothing. On each attach to a window, the view creates an ExoPlayer if the state
 * has none and subscribes renderers to the view model's streams, collecting the subscriptions in
 * disposables. Detaching disposes those subscriptions. The listener fields are filled through the
 * public setters.
 */
package com.ixnolor.android.core.application.util.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import actions.ActionClickListener
import androidx.media3.exoplayer.ExoPlayer
import com.ixnolor.android.application.R
import databinding.PlayerRecorderViewBinding
import graphics.stopAnimation
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.io.File
import views.findLifecycleOwner
import org.koin.core.component.KoinComponent
import app.rx.SharedStream
import io.reactivex.rxjava3.core.Observable
import app.sharing.CreateOnceFirstSubscriber
import viewutils.setScaleUniform
import app.player.ui.DeleteButtonVisibility
import app.player.ui.LazyRecorderViewModel
import app.player.ui.PlaybackListener
import app.player.ui.PlayerRecorderViewModel
import app.player.ui.RecorderModeRenderer
import app.player.ui.RecorderPlayerStateMapper
import app.player.ui.RecorderStateHandler2
import app.player.ui.RecorderViewStateObserver
import app.player.ui.WaveformStateRenderer

class PlayerRecorderView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), KoinComponent {

    /**
     * The layout is inflated without attaching and is then added by hand. This makes its root the
     * first child of this view and gives the binding a direct reference to it.
     */
    internal val binding: PlayerRecorderViewBinding = LayoutInflater.from(context).inflate(
        R.layout.layout_player_recorder_view, this, false
    ).run {
        this@PlayerRecorderView.addView(this)
        PlayerRecorderViewBinding(
            this as ConstraintLayout,
            requireChildView(R.id.button_action),
            requireChildView(R.id.button_delete),
            requireChildView(R.id.image_view_helper),
            requireChildView(R.id.image_view_primary),
            requireChildView(R.id.seek_view),
            requireChildView(R.id.text_view_status),
            requireChildView(R.id.text_view_waveform_loading),
            requireChildView(R.id.waveform_view)
        )
    }
    /**
     * The view model is resolved on the first access to viewModel, and the same result, possibly
     * null, is returned afterwards.
     */
    private val viewModelLazy: Lazy<PlayerRecorderViewModel?> = lazy(LazyRecorderViewModel(this))
    internal val viewModel: PlayerRecorderViewModel? get() = viewModelLazy.value
    /**
     * Each listener stays null until its setter is called.
     */
    internal var minLengthReachedListener: (() -> Unit)? = null
    internal var recordingCompleteListener: ((File?) -> Unit)? = null
    internal var recordingStartedListener: (() -> Unit)? = null
    internal var recordingDeletedListener: (() -> Unit)? = null

    internal var lastTimestamp = INITIAL_VALUE.toLong()
    internal val playIcon = ContextCompat.getDrawable(context, R.drawable.loader_on_light)
    /**
     * This is a var because onAttachedToWindow replaces it after detach has disposed the previous
     * one.
     */
    internal var disposables = CompositeDisposable()
    internal var isPlaying = false
    internal var isRecording = false
    internal var isPaused = false
    internal var isSeeking = false
    internal var isPrepared = false

    var mode: Mode
        get() = viewModel?.modeSubject?.value ?: Mode.NOT_SET
        set(value) {
            // Recorder mode requires the RECORD_AUDIO permission. Without it, an error is shown in
            // the status text and the mode is left as it was. setUpRecorder and deleteRecording
            // call the view model directly, so they do not pass through this check.
            if (value == Mode.RECORDER) {
                val permission = ContextCompat.checkSelfPermission(
                    context, Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
                if (!permission) {
                    binding.textViewStatus.text = context.getString(R.string.assignments_error_audio_permission)
                    return
                }
            }
            viewModel?.setMode(value)
        }

    /**
     * This value is stored in state.startThresholdMs. It reads 100 when there is no view model.
     */
    var playerUpdatePeriod: Long
        get() = viewModel?.state?.startThresholdMs ?: 100L
        set(value) {
            viewModel?.state?.startThresholdMs = value
        }

    /**
     * This value is stored in state.bufferThresholdMs, the same field that setUpRecorder fills
     * from updatePeriod.
     */
    var recorderUpdatePeriod: Long
        get() = viewModel?.state?.bufferThresholdMs ?: 100L
        set(value) {
            viewModel?.state?.bufferThresholdMs = value
        }

    /**
     * The fallback of 7,200,000 ms is two hours, the same as setUpRecorder's default maxLength.
     */
    var maxRecordingLength: Long
        get() = viewModel?.state?.maxRecordingMs ?: 7200000L
        set(value) {
            viewModel?.state?.maxRecordingMs = value
        }

    /**
     * The minimum length is stored in state.updateIntervalMs, which setUpRecorder also writes from
     * minLength.
     */
    var minRecordingLength: Long
        get() = viewModel?.state?.updateIntervalMs ?: 5000L
        set(value) {
            viewModel?.state?.updateIntervalMs = value
        }

    val recordingFile: File? get() = viewModel?.getRecordedFile()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lifecycleOwner = findLifecycleOwner()
        val lifecycleScope = lifecycleOwner?.lifecycleScope
        // The old composite is cleared and then replaced, because onDetachedFromWindow disposes
        // it. A disposed CompositeDisposable immediately disposes anything added to it later.
        disposables.clear()
        disposables = CompositeDisposable()
        val viewModel = this.viewModel
        if (viewModel != null) {
            with(viewModel.state) {
                // The player is created only once per view model state, so the same player is kept
                // across detach and reattach.
                if (player == null) {
                    player = ExoPlayer.Builder(context).build().also {
                        val playbackListener = PlaybackListener(it, viewModel)
                        it.addListener(playbackListener)
                    }
                }
            }

            // switchMap follows the latest mode change.
            viewModel.modeFlow.switchMap(RecorderStateHandler2(this, viewModel)).subscribe().addTo(disposables)

            // The screen state stream drives a RecorderViewStateObserver for this view.
            viewModel.screenStateFlow.subscribeOnNext(RecorderViewStateObserver(this)).addTo(disposables)

            // Each mode is mapped through RecorderPlayerStateMapper, and the result feeds the
            // delete button's visibility.
            viewModel.modeFlow.switchMap(RecorderPlayerStateMapper(viewModel, this))
                .subscribeOnNext(DeleteButtonVisibility(this)).addTo(disposables)
            viewModel.modeFlow
                .subscribeOnNext(RecorderModeRenderer(this, viewModel)).addTo(disposables)
            viewModel.amplitudesFlow
                .subscribeOnNext(WaveformStateRenderer(this)).addTo(disposables)
        }

        // The click listener is set even without a view model. lifecycleScope is null when no
        // lifecycle owner is found.
        binding.buttonAction.setOnClickListener(ActionClickListener(lifecycleScope, this, 1))
    }


    override fun onDetachedFromWindow() {
        // Disposing happens before super, so no subscription is still active while the view is
        // being detached.
        disposables.dispose()

        playIcon?.stopAnimation()

        super.onDetachedFromWindow()
    }

    fun setOnMinLengthReachedListener(listener: () -> Unit) {
        minLengthReachedListener = listener
    }

    fun setOnRecordingCompleteListener(listener: (File?) -> Unit) {
        recordingCompleteListener = listener
    }

    fun setOnRecordingDeletedListener(listener: () -> Unit) {
        recordingDeletedListener = listener
    }

    fun setOnRecordingStartedListener(listener: () -> Unit) {
        recordingStartedListener = listener
    }

    fun setTrack(url: String) {
        val track = Track.UriTrack(url)
        viewModel?.loadSource(track)
    }

    // Applies the recorder limits and switches to recording when no mode was chosen yet
    fun setUpRecorder(
        updatePeriod: Long = 100L,
        minLength: Long = 5000L,
        maxLength: Long = 7200000L
    ) {
        // The three limits are written straight into the state, which is the same storage used by
        // minRecordingLength, maxRecordingLength and recorderUpdatePeriod.
        viewModel?.state?.updateIntervalMs = minLength
        viewModel?.state?.maxRecordingMs = maxLength
        viewModel?.state?.bufferThresholdMs = updatePeriod
        // An explicitly chosen mode is never overridden; only NOT_SET switches to RECORDER.
        if (mode == Mode.NOT_SET) {
            viewModel?.setMode(Mode.RECORDER)
        }
    }

    fun animateImageChange(
        resId: Int,
        scale: Float
    ) {
        // The helper view takes the old image at the primary view's scale. It then spins 180
        // degrees and shrinks to nothing before it is hidden. Meanwhile the primary view gets the
        // new image and grows from 0 to the given scale, and both animations last 300 ms.
        val drawable1 = binding.imageViewPrimary.drawable
        binding.imageViewHelper.setImageDrawable(drawable1)
        binding.imageViewHelper.visibility = VISIBLE
        binding.imageViewHelper.rotation = 0f
        binding.imageViewHelper.scaleX = binding.imageViewPrimary.scaleX
        binding.imageViewHelper.scaleY = binding.imageViewPrimary.scaleY
        // The primary view is scaled to 0 before the new image is set, so the new image appears
        // only through the grow animation.
        binding.imageViewPrimary.setScaleUniform(0f)
        binding.imageViewPrimary.setImageResource(resId)
        binding.imageViewHelper.animate()
            .rotation(180f)
            .scaleY(0f)
            .scaleX(0f)
            .setDuration(300L)
            .withEndAction { binding.imageViewHelper.visibility = INVISIBLE }
        binding.imageViewPrimary.animate()
            .scaleY(scale)
            .scaleX(scale)
            .setDuration(300L)
    }

    /**
     * This does nothing unless an output file exists. The view model is put back into recorder
     * mode and both state references are cleared before the file itself is deleted.
     */
    fun deleteRecording() {
        val viewModel = this.viewModel
        if (viewModel != null) {
            val file = viewModel.state.outputFile
            if (file != null) {
                viewModel.setMode(Mode.RECORDER)
                viewModel.state.recordingResult = null
                viewModel.state.outputFile = null
                file.delete()
            }
        }
    }

    fun getCurrentRecordingFile(): File? {
        return viewModel?.state?.outputFile
    }

    /**
     * Without a view model, this falls back to a stream built on Observable.empty(), which emits
     * no items.
     */
    fun getEnabledDriver(): SharedStream<CreateOnceFirstSubscriber, Boolean> {
        return viewModel?.recordingFlow ?: SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
    }

    val modeDriver: SharedStream<CreateOnceFirstSubscriber, Mode>
        get() = viewModel?.modeFlow ?: SharedStream(Observable.empty(), CreateOnceFirstSubscriber)

    val trackDriver: SharedStream<CreateOnceFirstSubscriber, Track>
        get() = viewModel?.stateFlow ?: SharedStream(Observable.empty(), CreateOnceFirstSubscriber)


    private fun <T : View> View.requireChildView(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException(
            "Missing required view with ID: ${resources.getResourceName(id)}"
        )

    companion object {
        const val INITIAL_VALUE = 0
        // Only values below 10 get a leading zero, so 7 gives "07", while 120 stays "120".
        private fun padTwoDigits(value: Long): String {
            return if (value < 10L) "0$value" else value.toString()
        }

        // Example: 125,340 ms gives "02", "05" and "34". 125,340 / 60,000 = 2, and (125,340 /
        // 1000) % 60 = 5. 340 / 10 = 34, in hundredths. Minutes are not capped, so
        // 7,200,000 ms gives "120".
        internal fun PlayerRecorderView.formatPosition(position: Long): String {
            val minutes = padTwoDigits(position / 60000L)
            val seconds = padTwoDigits((position / 1000L) % 60L)
            val millis = padTwoDigits((position % 1000) / 10)

            // The three padded parts are passed as format arguments to the position string
            // resource.
            return context.getString(
                R.string.player_recorder_recorder_position,
                minutes,
                seconds,
                millis
            )
        }

    }

    /**
     * NOT_SET is also what the mode getter reports when there is no view model.
     */
    enum class Mode {
        PLAYER, RECORDER, NOT_SET
    }

    /**
     * The length is declared in the base class, outside any constructor, so data class equality
     * ignores it. NoTrack is a single object, so its length is shared by every use.
     */
    sealed class Track {
        var length: Long? = null

        object NoTrack : Track()
        data class FileTrack(val file: File) : Track()
        data class UriTrack(val url: String) : Track()
    }

}
