/*
 * Plays a unit's video or audio file in the unit page with ExoPlayer, adds SRT or VTT caption
 * files as extra text tracks, and lets the user pick a caption, change the playback speed and move
 * the player into a full-screen layer on the window. The player, chosen speed, caption choice,
 * full-screen flag and pause flags live in the view model's playerState, which getState() returns,
 * so they outlive the fragment's view. In onViewCreated the unit is stored first, then the caption
 * list is built, then the player is created, so the track ids given in setupPlayer match the
 * indexes that setSubtitleTrackEnabled searches for. The player listener links playback to the
 * unit: READY begins the session, every state change refreshes the timer, and seeks in synced
 * units are held within the time limit.
 */
package app.pelveto

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnPreDraw
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.PlayerView
import app.core.util.ErrorReporter
import app.core.util.TextUtils2
import app.course2.Ranged as CaptionsEntry
import app.media.DialogBuilder
import app.course2.CompletionStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unit.UnitBottomBar
import app.unit2.UnitFragment
import util.removeFromParent
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentPelveToAndAudioBinding
import com.ixnolor.android.application.databinding.ToolbarSyncVideoTimerBinding
import com.ixnolor.android.core.application.util.view.UniversalVideoPlayerView
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryJson
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements VideoPlayerControls, so shared player code can play, pause, stop and swap the source
 * through the methods below.
 */
@UnstableApi
class PelveToFragment : UnitFragment(R.layout.fragment_unit_video_and_audio),
    UniversalVideoPlayerView.VideoPlayerControls {

    /**
     * Only valid while the view exists; the code that can run after the view is gone either checks
     * view != null first or wraps its binding access in try.
     */
    val binding: FragmentPelveToAndAudioBinding by viewBinding(FragmentPelveToAndAudioBinding::bind)
    private val playbackViewModel: UnitPlaybackViewModel by viewModel()

    val logger: ErrorReporter by inject()
    val captionPicker: DialogBuilder by inject()
    /** Set by newInstance; hands the page its unit once the view model exists. */
    var setSourceBlock: (() -> Unit)? = null

    /**
     * Inflated once and reused; showCountdown attaches its root to the bottom bar, and it stays
     * there until syncTimerAttached is reset.
     */
    val syncTimerBinding: ToolbarSyncVideoTimerBinding by lazy {
        ToolbarSyncVideoTimerBinding.inflate(layoutInflater)
    }

    /**
     * Each option pairs a button id, the margin that button slides out to when the options open,
     * and the speed it applies.
     */
    private val speedOptions: List<PlaybackSpeedOption> = listOf(
        PlaybackSpeedOption(R.id.speed_option_0_50, R.dimen.speed_option_0_50_margin, 0.5f),
        PlaybackSpeedOption(R.id.speed_option_1_00, R.dimen.speed_option_1_00_margin, 1.0f),
        PlaybackSpeedOption(R.id.speed_option_1_25, R.dimen.speed_option_1_25_margin, 1.25f),
        PlaybackSpeedOption(R.id.speed_option_1_50, R.dimen.speed_option_1_50_margin, 1.5f),
        PlaybackSpeedOption(R.id.speed_option_2_00, R.dimen.speed_option_2_00_margin, 2.0f)
    )

    /**
     * animateSpeedOptions overwrites this duration on every call, with 0 when no animation is
     * wanted, so the value read here only applies until the first call.
     */
    private val speedController: ViewAnimationParams by lazy {
        ViewAnimationParams(
            resources.getInteger(R.integer.playback_speed_controller_options_appearance_duration),
            PlaybackSpeedLayoutUpdater(this)
        )
    }

    /**
     * Invoked before the error is reported, on every player error.
     */
    var onErrorListener: ((PlaybackException) -> Unit)? = null

    /**
     * Each emitted value makes the controller show; the number itself is never read.
     */
    val progressSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    /**
     * False only while a newly built player is waiting for its tracks; the first onTracksChanged
     * that finds captions switches on the first one and sets this back to true, so later track
     * changes keep the user's choice, "Off" included.
     */
    private var subtitlesApplied = true

    /**
     * True once the sync timer view is in the bottom bar; submitResponse and onRestoreLayout clear
     * it, so the next countdown attaches the view again.
     */
    private var syncTimerAttached = false

    /**
     * Created once and registered in onStart, then removed in onStop, along with the player.
     */
    private val controllerVisibilityListener = PlayerView.ControllerVisibilityListener { visibility -> ControlsVisibilityFunction(this)(visibility) }

    private val mediaType = 2

    /**
     * Added to each player that setupPlayer builds and removed in destroyUnit.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            onErrorListener?.invoke(error)
            logger.reportException(error, "ExoPlayer error")
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // The unit's session begins once its media is ready to play.
            if (playbackState == Player.STATE_READY) beginSession()
            // The timer is refreshed on every state change, not only on READY.
            getState().updateTimer()
            try {
                // The screen stays on only while there is media to play and play is requested; a
                // missing player counts as requesting play because of the != false test. For
                // example, BUFFERING with playWhenReady true keeps the screen on, and ENDED turns
                // it off.
                binding.playerView.keepScreenOn = playbackState != Player.STATE_IDLE
                        && playbackState != Player.STATE_ENDED
                        && getPlayer()?.playWhenReady != false
            } catch (ignored: Throwable) {
            }
            // When the view model reports lifecycle state 2 and a countdown is running, each
            // player state change counts as a tick and, if autoplay is allowed, starts playback.
            if (getState().lifecycleState == 2 && getState().countingDown) {
                getState().onTick?.invoke()
                if (canAutoPlay()) {
                    playAndShowControls()
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            try {
                binding.playerView.keepScreenOn = getPlayer()?.playbackState != Player.STATE_IDLE
                        && getPlayer()?.playbackState != Player.STATE_ENDED
                        && playWhenReady
            } catch (ignored: Throwable) {
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // Clamping applies only to units that are synced and not yet completed; the other
            // units seek freely and leave lastPlayerPosition alone.
            if (isSyncTimerRequired()) {
                // Seeking is not allowed past the time limit of a synced unit
                if ((newPosition.positionMs / 1000).toInt() > getState().timeLimit) {
                    // Worked case with timeLimit 90: a seek to 95_400 ms gives 95 > 90, so the
                    // player jumps to 90_000; a seek to 90_900 gives 90, which is allowed because
                    // the seconds are truncated. The clamping seek raises another discontinuity
                    // that lands in the else branch, since 90 is not above 90.
                    val endPosition = getState().timeLimit * 1000L
                    getState().playerState.player?.seekTo(endPosition)
                    getState().playerState.lastPlayerPosition = endPosition
                } else {
                    // Every allowed position is recorded, so the view model always has the latest
                    // position within the limit.
                    getState().playerState.lastPlayerPosition = newPosition.positionMs
                }
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            // subtitleTracks[0] is the unit's first caption, which sits at index 1 of
            // subtitleEntries after "Off", so its track id is "caption_1". hasSubtitles() is
            // checked because only then does onViewCreated build subtitleEntries.
            if (!subtitlesApplied && hasSubtitles() && !isSubtitleEnabled()) {
                setSubtitleTrackEnabled(true, subtitleTracks[0])
                subtitlesApplied = true
            }
        }
    }

    /**
     * All playback state is read through the view model, so it survives the view being rebuilt.
     */
    override fun getState(): UnitPlaybackViewModel = playbackViewModel

    /**
     * The player is kept in the view model; onViewCreated builds a new one only when this is null.
     */
    fun getPlayer(): ExoPlayer? = getState().playerState.player

    /**
     * The unit's raw caption list, without the "Off" entry; empty when the unit or its captions
     * are missing.
     */
    val subtitleTracks: List<CaptionsEntry>
        get() = getState().playerState.unit?.captions?.items.orEmpty()

    /**
     * The list the picker shows: "Off" at index 0 followed by the unit's captions. Its indexes
     * become track ids and the stored selected position.
     */
    val subtitleEntries: MutableList<CaptionsEntry>
        get() = getState().playerState.subtitleOptions

    /**
     * True for audio-only units; these get no full-screen button, and their controller stays up
     * with no timeout and is not hidden on touch.
     */
    val isInlinePlayback: Boolean
        get() = getState().playerState.unit?.hasAudioOnly ?: false

    /**
     * Autoplay is refused once the user has paused, until onRestoreLayout clears that flag.
     */
    fun canAutoPlay(): Boolean {
        return getState().playerState.unit?.autoplay == true
                && !getState().playerState.isPausedByUser
    }

    fun hasSpeedControls(): Boolean {
        return getState().playerState.unit?.showPlaybackSpeedOptions == true
    }

    /**
     * Needs both the captions flag and at least one caption; either one alone gives false.
     */
    fun hasSubtitles(): Boolean =
        getState().playerState.unit?.captions?.enabled == true && subtitleTracks.isNotEmpty()

    fun isSubtitleEnabled(): Boolean = getState().playerState.areSubtitlesEnabled

    fun isFullscreen(): Boolean = getState().playerState.isShowingInFullScreen

    /**
     * With no unit the status check passes, but the flag check gives false, so no timer is
     * required.
     */
    fun isSyncTimerRequired(): Boolean =
        getState().unit?.status != CompletionStatus.completed
                && getState().playerState.unit?.syncVideoWithUnitCompletion == true

    /**
     * Resumes only if pause() recorded that the player was playing; after pause(keepPaused = true)
     * wasPlaying is false and this does nothing.
     */
    override fun play() {
        if (getState().playerState.wasPlaying) {
            getPlayer()?.play()
        }
    }

    override fun pause(keepPaused: Boolean) {
        // Recorded before pausing, since isPlaying is false once pause() has run.
        getState().playerState.wasPlaying = getPlayer()?.isPlaying == true && !keepPaused
        getPlayer()?.pause()
    }

    override fun wasPlaying(): Boolean = getState().playerState.wasPlaying

    override fun onDismiss() {
    }

    override fun getCurrentPosition(): Int = mediaType

    /**
     * The released player object stays in playerState; setSourceUrl builds a replacement right
     * after calling this.
     */
    override fun stop() {
        getPlayer()?.stop()
        getPlayer()?.release()
    }

    override fun removeControlsView() {
    }

    override fun getSourceUrl(): String? {
        return getState().playerState.unit?.uri?.toString()
    }

    /**
     * The new URI is written into the unit in place, then the old player is stopped and released
     * before setupPlayer builds a fresh one from it.
     */
    override fun setSourceUrl(source: String) {
        getState().playerState.unit?.let {
            it.uri = Uri.parse(source)
        }
        stop()
        setupPlayer()
    }

    fun showControllerIfFullscreen() {
        if (isFullscreen()) {
            binding.playerView.showController()
        }
    }

    /**
     * Returns without building anything when the unit has no URI or the fragment has no context.
     * The new player is stored in the view model before the listener and view are attached, since
     * getPlayer() reads it from there.
     */
    fun setupPlayer() {
        val uri = getState().playerState.unit?.uri ?: return
        val context = context ?: return

        val player = ExoPlayer.Builder(context).build()
        // The true argument has ExoPlayer handle audio focus for these music/media attributes.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build(),
            true
        )
        getState().playerState.player = player

        getPlayer()?.addListener(playerListener)
        binding.playerView.player = getPlayer()
        binding.playerView.setControllerAutoShow(true)
        binding.playerView.setControllerHideOnTouch(!isInlinePlayback)
        // Video hides its controller after 4000 ms; audio-only passes 0, so its controller does
        // not time out.
        binding.playerView.setControllerShowTimeoutMs(if (!isInlinePlayback) 4000 else 0)

        // Read into a local once, shadowing the property, so the loop and the empty check use the
        // same list.
        val subtitleTracks = subtitleTracks
        val dataSourceFactory = DefaultDataSource.Factory(context)
        val mediaItem = MediaItem.fromUri(uri)
        var mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            .createMediaSource(mediaItem)

        if (subtitleTracks.isNotEmpty()) {
            val subtitleSources = ArrayList<MediaSource>()
            for (entry in subtitleTracks) {
                // The entry's code is used as the caption file URL; entries without one get no
                // track.
                val url = entry.code ?: continue
                // Captures the letters and digits right after the last dot, lowercased:
                // "en.SRT?x=1" gives "srt". If there is no dot or no letters after it, null is
                // returned and the entry is skipped below.
                val fileExt = TextUtils2.findGroup(
                    url,
                    """\.(?=[^.]*$)([A-Za-z0-9]+)""",
                    1,
                    setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
                )?.lowercase()
                logger.reportDebug("Subtitles file extension -> $fileExt", null)
                // Only srt and vtt map to a MIME type; any other extension skips the entry, and it
                // gets no track.
                val mimeType = when (fileExt) {
                    "srt" -> MimeTypes.APPLICATION_SUBRIP
                    "vtt" -> MimeTypes.TEXT_VTT
                    else -> null
                } ?: continue
                // The prefix becomes the track language and the suffix its label; either may be
                // null, and then it is not set.
                val language = entry.prefix
                val label = entry.suffix
                val subtitle = MediaItem.SubtitleConfiguration.Builder(Uri.parse(url))
                    .setMimeType(mimeType)
                if (language != null) {
                    subtitle.setLanguage(language)
                }
                if (label != null) {
                    subtitle.setLabel(label)
                }
                // The track id comes from getInternalName, so it matches what
                // setSubtitleTrackEnabled searches for. Treating load errors as end of stream
                // means a caption file that fails to load ends that track instead of raising a
                // player error.
                subtitleSources.add(
                    SingleSampleMediaSource.Factory(dataSourceFactory)
                        .setTrackId(getInternalName(subtitleEntries, entry))
                        .setTreatLoadErrorsAsEndOfStream(true)
                        .createMediaSource(subtitle.build(), C.TIME_UNSET)
                )
            }
            // The media is merged only when at least one caption was usable, with the main media
            // as the first source.
            if (subtitleSources.isNotEmpty()) {
                mediaSource = MergingMediaSource(mediaSource, *subtitleSources.toTypedArray())
            }
        }

        // Only prepares; playback starts later from displayUnit or the listener's countdown path.
        player.setMediaSource(mediaSource)
        player.prepare()
    }

    /**
     * Takes the sync timer off the bottom bar and clears the flag, so a later countdown puts it
     * back.
     */
    override fun submitResponse() {
        super.submitResponse()
        getQuestionView()?.removeAlternativeView()
        syncTimerAttached = false
    }

    override fun destroyUnit() {
        super.destroyUnit()
        // Only the listener is removed here; the player itself is not released.
        getPlayer()?.removeListener(playerListener)
    }

    /**
     * With autoplay allowed but the player neither READY nor ENDED, it prepares and returns
     * without playing; the player listener can start playback on a later state change if its own
     * conditions hold.
     */
    override fun displayUnit() {
        super.displayUnit()
        if (canAutoPlay()) {
            if (getPlayer()?.playbackState != Player.STATE_READY
                && getPlayer()?.playbackState != Player.STATE_ENDED
            ) {
                getPlayer()?.prepare()
                return
            }
            playAndShowControls()
        }
    }

    override fun onResume() {
        super.onResume()
        // A submitted unit shows only the continue button when the page comes back.
        if (getState().submitted) {
            getQuestionView()?.setButtonsVisible(false)
            getQuestionView()?.showContinueButton()
        }
    }

    override fun onStart() {
        super.onStart()
        // The player is attached to the view here and detached in onStop, so the view never holds
        // a player while the fragment is stopped.
        binding.playerView.player = getPlayer()
        binding.playerView.setControllerVisibilityListener(controllerVisibilityListener)
        // The full-screen flag survives onStop, so the full-screen layer is rebuilt when the
        // fragment starts again.
        if (isFullscreen())
            enterFullscreen()
    }

    override fun onStop() {
        super.onStop()
        // Passing false keeps isShowingInFullScreen true, which is what lets onStart re-enter full
        // screen.
        if (isFullscreen())
            exitFullscreen(false)
        // The cast picks the listener overload of setControllerVisibilityListener for the null
        // argument.
        binding.playerView.setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
        binding.playerView.player = null
    }

    /**
     * Button and view model state are updated before the player is touched, so they persist even
     * when the track selector is not ready yet. The stored position is the entry's index in
     * subtitleEntries, or 0 ("Off") when the entry is null or missing.
     */
    fun setSubtitleTrackEnabled(enabled: Boolean, e: CaptionsEntry?) {
        if (view == null)
            return

        binding.subtitleController.buttonSubtitle.isChecked = enabled

        val selectedSubtitleTrackIndex = subtitleEntries.indexOf(e)
        getState().playerState.selectedSubtitlesPosition =
            if (selectedSubtitleTrackIndex < 0) 0 else selectedSubtitleTrackIndex
        getState().playerState.areSubtitlesEnabled = enabled

        val subtitle = e?.let { getInternalName(subtitleEntries, it) }

        // With no player or a selector of another type, it returns after updating only the UI
        // state.
        val trackSelector = getPlayer()?.trackSelector as? DefaultTrackSelector ?: return
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        // The mapped info stays null until the selector has mapped tracks for the prepared media.
        if (mappedTrackInfo == null) {
            logger.reportWarning("Subtitles error -> Current mapped track info is null!")
            return
        }
        // Picks the first renderer that handles text tracks.
        val rendererIndex = (0 until mappedTrackInfo.rendererCount).firstOrNull { index ->
            mappedTrackInfo.getRendererType(index) == C.TRACK_TYPE_TEXT
        }
        if (rendererIndex == null) {
            logger.reportWarning("Subtitles error -> Subtitles (text) renderer not found!")
            return
        }
        val rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        if (rendererTrackGroups.length == 0) {
            logger.reportWarning("Subtitles error -> Subtitles track group not found!")
            return
        }
        // Falls back to the first track of the first group when no track has the wanted id
        var groupIndex = 0
        var trackIndex = 0
        // The labelled break leaves both loops at the first match; a format id "2:caption_2" is
        // compared as "caption_2".
        search@ for (group in 0 until rendererTrackGroups.length) {
            val trackGroup = rendererTrackGroups[group]
            for (track in 0 until trackGroup.length) {
                // The merged source prefixes each track's id with its source's index ("2:caption_2").
                if (trackGroup.getFormat(track).id?.substringAfter(':') == subtitle) {
                    groupIndex = group
                    trackIndex = track
                    break@search
                }
            }
        }
        val parameters = trackSelector.parameters.buildUpon()
        if (enabled) {
            // setOverrideForType replaces any earlier text override, so only one caption track is
            // selected at a time. An empty track list in the else branch turns captions off.
            parameters.setOverrideForType(
                TrackSelectionOverride(rendererTrackGroups[groupIndex], listOf(trackIndex))
            )
        } else {
            parameters.setOverrideForType(
                TrackSelectionOverride(rendererTrackGroups[groupIndex], emptyList())
            )
        }
        // The override takes effect only once the rebuilt parameters are set back on the selector.
        trackSelector.setParameters(parameters.build())
        logger.reportInfo(
            "Subtitles -> Subtitles track ${if (enabled) "enabled" else "disabled"}! - Group index: $groupIndex," +
                    " Track Index: $trackIndex, Track ID: $subtitle"
        )
    }

    /**
     * In full screen, back exits full screen, clears the flag, and returns false without calling
     * the parent.
     */
    override fun onBackPressed(): Boolean {
        if (isFullscreen()) {
            exitFullscreen(true)
            return false
        }
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once and is then cleared, so a rebuilt view does not overwrite the unit again.
        setSourceBlock?.invoke()
        setSourceBlock = null

        if (hasSubtitles()) {
            // Cleared first, so rebuilding the view does not duplicate entries. The "Off" entry
            // goes in at index 0 with an empty URL and language and fileId 0, which shifts each
            // caption to index + 1.
            subtitleEntries.clear()
            subtitleEntries.addAll(subtitleTracks)
            val offOption = CaptionsEntryJson()
            offOption.label = getString(R.string.captions_off_option)
            offOption.fileId = 0
            offOption.url = ""
            offOption.lang = ""
            subtitleEntries.add(0, offOption)
        }

        // A player that survived in the view model is reused; only a newly built one gets the
        // automatic first-caption selection.
        if (getPlayer() == null) {
            subtitlesApplied = false
            setupPlayer()
        }

        val fullScreenButton: ImageButton? = binding.playerView.findViewById(R.id.custom_fullscreen_button)
        // Audio-only units get no full-screen button.
        fullScreenButton?.visibility = if (!isInlinePlayback) View.VISIBLE else View.GONE
        fullScreenButton?.setOnClickListener {
            if (isFullscreen()) exitFullscreen(true) else enterFullscreen()
        }

        val speedControllerRoot = binding.playbackSpeedController.root
        // The end margin is larger when the subtitle controller is shown beside it.
        speedControllerRoot.visibility = if (hasSpeedControls()) View.VISIBLE else View.GONE
        (speedControllerRoot.layoutParams as? ConstraintLayout.LayoutParams)?.marginEnd =
            speedControllerRoot.resources.getDimensionPixelSize(
                if (hasSubtitles()) R.dimen.playback_speed_controller_margin_end else R.dimen.spacing_xlarge
            )

        if (hasSpeedControls()) {
            binding.playbackSpeedController.mainButton.setOnClickListener {
                animateSpeedOptions()
            }
            // Each option applies its speed, updates the label and closes the options with
            // animation.
            for (b in speedOptions) {
                binding.playbackSpeedController.root.findViewById<View>(b.buttonResId).setOnClickListener {
                    setPlaybackSpeed(b.speed)
                    updateSpeedLabel(b.speed)
                    animateSpeedOptions(false)
                }
            }
        }

        // The subtitle controller is hidden whenever hasSubtitles() is false, so its click handler
        // below is only wired when it can be seen.
        binding.subtitleController.root.visibility = if (hasSubtitles()) View.VISIBLE else View.GONE

        if (hasSubtitles()) {
            binding.subtitleController.buttonSubtitle.setOnClickListener {
                // The button opens the caption picker, "Off" first; only a pick changes its state.
                binding.subtitleController.buttonSubtitle.isChecked = isSubtitleEnabled()
                // The picker opens with the current caption pre-selected when captions are on,
                // otherwise with "Off" at index 0.
                @Suppress("UNCHECKED_CAST")
                captionPicker.setOnOptionSelected(OptionSelectedFunction(this) as (DialogBuilder.DialogHandle, Any?) -> Unit)
                captionPicker.createOptionDialog(
                    subtitleEntries,
                    OptionLabelFunction,
                    if (isSubtitleEnabled()) getState().playerState.selectedSubtitlesPosition else 0
                )
            }
        }

        (binding.playerView.subtitleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
            resources.getDimensionPixelSize(R.dimen.spacing_large)

        // Outside full screen, the runnable runs once, just before the speed controller's next
        // draw.
        if (!isFullscreen()) {
            val root = binding.playbackSpeedController.root
            OneShotPreDrawListener.add(root, ViewTreeLayoutRunnableAlt(this, root))
        }

        // Observed on the main thread because showController touches views; the subscription is
        // tied to disposables.
        progressSubject.share()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.playerView.showController() }
            .addTo(disposables)

        // Tapping the page shows the controller only in full screen.
        binding.root.setOnClickListener {
            showControllerIfFullscreen()
        }
    }

    /**
     * Returns the unit to its starting state: the user pause is cleared, playback is rewound and
     * stopped, the controller is hidden, the timer view is removed, and the speed goes back to
     * 1.0.
     */
    override fun onRestoreLayout() {
        super.onRestoreLayout()
        getState().playerState.isPausedByUser = false
        getPlayer()?.seekTo(0L)
        getPlayer()?.stop()
        binding.playerView.hideController()
        val viewModel = getState()
        // When video sync is on, the played time and last position restart at 0 and the timer is
        // redrawn with them.
        if (viewModel.isVideoSyncEnabled()) {
            viewModel.playedMillis = 0L
            viewModel.playerState.lastPlayerPosition = 0L
            viewModel.updateTimer()
        }
        getQuestionView()?.removeAlternativeView()
        syncTimerAttached = false
        setPlaybackSpeed(1.0f)
        updateSpeedLabel(1.0f)
    }

    /**
     * Units that do not need the sync timer fall back to the parent countdown. Otherwise the
     * bottom bar buttons are hidden and the timer view is shown in their place.
     */
    override fun showCountdown(
        toolbar: UnitBottomBar,
        remaining: Int,
        timeLimit: Int
    ) {
        if (!isSyncTimerRequired()) {
            super.showCountdown(toolbar, remaining, timeLimit)
            return
        }
        toolbar.setButtonsVisible(false)
        if (!syncTimerAttached) {
            toolbar.showAlternativeView(syncTimerBinding.root)
            syncTimerAttached = true
        }
        syncTimerBinding.textCompletes.text =
            getString(R.string.test_time_completes_in).format(formatDuration(remaining))
        // Progress is the elapsed share: timeLimit 120 and remaining 30 give 100 - 3000 / 120 =
        // 75. coerceAtLeast(1) keeps a zero limit from dividing by zero.
        syncTimerBinding.progressCompletes.progress = 100 - remaining * 100 / timeLimit.coerceAtLeast(1)
    }

    /**
     * Audio-only playback keeps the controller shown; video hides it.
     */
    fun playAndShowControls() {
        getPlayer()?.play()
        if (view != null) {
            if (isInlinePlayback)
                binding.playerView.showController()
            else
                binding.playerView.hideController()
        }
    }

    /**
     * The speed is stored even when there is no player, so restoreSpeedControls can redraw the
     * label later. The pitch is kept: choosing 1.5 gives PlaybackParameters(1.5, old pitch).
     */
    fun setPlaybackSpeed(s: Float) {
        getState().playerState.selectedPlaybackSpeed = s
        val player = getPlayer()
        if (player != null) {
            val playbackParameters = player.playbackParameters
            player.playbackParameters = PlaybackParameters(s, playbackParameters.pitch)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateSpeedLabel(s: Float) {
        val speedControllerBinding = binding.playbackSpeedController
        // At 1.0 the default icon is shown; any other speed shows text such as "x 1.25" or "x
        // 2.0", from Float.toString.
        if (s == 1.0f) {
            animateShrinkFade(speedControllerBinding.selectedSpeedTextView, 200L)
            animateScaleUp(speedControllerBinding.defaultSpeedImageView, 200L)
        } else {
            speedControllerBinding.selectedSpeedTextView.text = "x $s"
            animateScaleUp(speedControllerBinding.selectedSpeedTextView, 200L)
            animateShrinkFade(speedControllerBinding.defaultSpeedImageView, 200L)
        }
    }

    /**
     * Called with no arguments, it toggles the options. The new visibility is stored before
     * animating, and animate = false sets a zero duration, so each option jumps straight to its
     * end state.
     */
    fun animateSpeedOptions(
        visible: Boolean = !getState().playerState.arePlaybackSpeedOptionsVisible,
        animate: Boolean = true
    ) {
        getState().playerState.arePlaybackSpeedOptionsVisible = visible
        speedController.duration = if (animate)
            resources.getInteger(R.integer.playback_speed_controller_options_appearance_duration)
        else
            0
        // 1 shows the options, 2 hides them
        val action = if (visible) 1 else 2
        for (option in speedOptions) {
            val animationParams = speedController
            val optionButton = binding.playbackSpeedController.root.findViewById<View>(option.buttonResId)
            val margin = resources.getDimensionPixelSize(option.marginResId)
            // Options whose button is not found in the controller are skipped.
            if (optionButton == null)
                continue
            // With a 48 px margin, showing slides from 24 to 48 and hiding from 48 to 0. The show
            // curve's 1.3 control point overshoots past the end before settling; the hide curve
            // does not.
            val fromMargin = if (action == 1) margin / 2 else margin
            val toMargin = if (action == 1) margin else 0
            val interpolator = if (action == 1)
                PathInterpolator(0.4f, 0.2f, 0.0f, 1.3f)
            else
                PathInterpolator(0.4f, 0.2f, 0.0f, 1.0f)

            val animator = ValueAnimator.ofInt(fromMargin, toMargin)
            animator.interpolator = interpolator
            animator.duration = animationParams.duration.toLong()
            animator.addUpdateListener(AnimatedValueListener(animationParams, optionButton))
            animator.addListener(ShowOnStartListener(action, optionButton))
            animator.addListener(HideOnEndListener(action, optionButton))

            // Alpha fades 0 to 1 on show and 1 to 0 on hide, over the same duration as the margin,
            // and both play together.
            val alphaAnimator = ValueAnimator.ofFloat(
                if (action == 1) 0.0f else 1.0f,
                if (action == 1) 1.0f else 0.0f
            )
            alphaAnimator.duration = animationParams.duration.toLong()
            alphaAnimator.addUpdateListener {
                optionButton.alpha = it.animatedValue as Float
            }

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator, alphaAnimator)
            animatorSet.start()
        }
    }

    /**
     * Reapplies the stored option visibility and speed label without animation after the
     * controller has moved to a new parent.
     */
    internal fun restoreSpeedControls() {
        animateSpeedOptions(getState().playerState.arePlaybackSpeedOptionsVisible, false)
        updateSpeedLabel(getState().playerState.selectedPlaybackSpeed)
    }

    /**
     * The flag is set first. Without a context, null is passed on, which only removes any existing
     * full-screen layer.
     */
    fun enterFullscreen() {
        getState().playerState.isShowingInFullScreen = true
        val context = context
        val fullscreenContainer: ViewGroup? = if (context == null) {
            null
        } else {
            val container = ConstraintLayout(context)
            container.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val playerView = binding.playerView
            // Each view is detached from its current parent before addView, because Android will
            // not add a child that already has a parent.
            playerView.removeFromParent()
            (playerView.layoutParams as? ConstraintLayout.LayoutParams)?.width = ViewGroup.LayoutParams.MATCH_PARENT
            (playerView.layoutParams as? ConstraintLayout.LayoutParams)?.height = ViewGroup.LayoutParams.MATCH_PARENT
            playerView.findViewById<ImageButton>(R.id.custom_fullscreen_button)
                ?.setImageResource(R.drawable.ic_fullscreen_exit)
            container.addView(playerView)

            val speedControllerRoot = binding.playbackSpeedController.root
            speedControllerRoot.removeFromParent()
            container.addView(speedControllerRoot)
            (speedControllerRoot.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                speedControllerRoot.resources.getDimensionPixelSize(
                    R.dimen.playback_speed_controller_full_screen_bottom_margin
                )
            // Waits for the next draw in the new parent before restoring the speed option state.
            speedControllerRoot.doOnPreDraw { restoreSpeedControls() }

            val subtitleControllerRoot = binding.subtitleController.root
            subtitleControllerRoot.removeFromParent()
            container.addView(subtitleControllerRoot)
            (subtitleControllerRoot.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
                subtitleControllerRoot.resources.getDimensionPixelSize(
                    R.dimen.playback_speed_controller_full_screen_bottom_margin
                )
            container
        }
        setFullscreenContainer(fullscreenContainer, true)
    }

    /**
     * restore = false, used by onStop, keeps the full-screen flag so onStart can return to full
     * screen. Width and height 0 let the views' constraints size them again inside binding.root.
     */
    fun exitFullscreen(restore: Boolean) {
        if (restore) {
            getState().playerState.isShowingInFullScreen = false
        }
        setFullscreenContainer(null, false)

        val playerView = binding.playerView
        playerView.removeFromParent()
        (playerView.layoutParams as? ConstraintLayout.LayoutParams)?.width = 0
        (playerView.layoutParams as? ConstraintLayout.LayoutParams)?.height = 0
        playerView.findViewById<ImageButton>(R.id.custom_fullscreen_button)
            ?.setImageResource(R.drawable.ic_exo_custom_fullscreen_enter)
        binding.root.addView(playerView)

        val speedControllerRoot = binding.playbackSpeedController.root
        speedControllerRoot.removeFromParent()
        binding.root.addView(speedControllerRoot)
        (speedControllerRoot.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
            speedControllerRoot.resources.getDimensionPixelSize(R.dimen.spacing_xlarge)
        // Same deferred restore as in enterFullscreen, now run in the page layout.
        speedControllerRoot.doOnPreDraw { restoreSpeedControls() }

        val subtitleControllerRoot = binding.subtitleController.root
        subtitleControllerRoot.removeFromParent()
        binding.root.addView(subtitleControllerRoot)
        (subtitleControllerRoot.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin =
            subtitleControllerRoot.resources.getDimensionPixelSize(R.dimen.spacing_xlarge)
    }

    /** The id the merged subtitle sources give a caption entry's track. */
    private fun getInternalName(entries: List<CaptionsEntry>, entry: CaptionsEntry): String = "caption_" + entries.indexOf(entry)

    /**
     * Same result as hasSpeedControls().
     */
    fun hasPlaybackSpeedOptions(): Boolean = hasSpeedControls()

    /** The full-screen player covers the activity's window; null takes it down again. */
    private fun setFullscreenContainer(container: ViewGroup?, fullscreen: Boolean) {
        // Does nothing without an activity. Any tagged layer is removed first, so at most one
        // full-screen layer exists; a new one is added only when a container is given and
        // fullscreen is true.
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        decor.findViewWithTag<View>(FULLSCREEN_TAG)?.removeFromParent()
        if (container != null && fullscreen) {
            container.tag = FULLSCREEN_TAG
            decor.addView(container)
        }
    }

    /** Shrinks and fades the view out over the given time. */
    private fun animateShrinkFade(view: View, duration: Long) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(duration).start()
    }

    /** Grows the view back to full size and opacity over the given time. */
    private fun animateScaleUp(view: View, duration: Long) {
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start()
    }

    /**
     * speed is passed both to the player and to the label.
     */
    data class PlaybackSpeedOption(val buttonResId: Int, val marginResId: Int, val speed: Float)

    companion object {
        /**
         * Tag used to find and remove the full-screen layer on the decor view.
         */
        private const val FULLSCREEN_TAG = "unit_player_fullscreen"

        /**
         * unitInfo may be null; playerState.unit then stays null, and setupPlayer builds no
         * player.
         */
        fun newInstance(unitInfo: UnitPlaybackViewModel.UnitInfo?): PelveToFragment {
            val fragment = PelveToFragment()
            fragment.setSourceBlock = { fragment.getState().playerState.unit = unitInfo }
            return fragment
        }
    }
}
