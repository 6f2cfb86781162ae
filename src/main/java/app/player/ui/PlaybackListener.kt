/*
 * Relays play/pause changes from the ExoPlayer to the view model's playingSubject, which its
 * playingFlow is derived from. Before relaying a stop at the end of the media, it rewinds to 0 and
 * pauses, so the next play starts from the beginning rather than the end.
 */
package app.player.ui

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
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
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer

/**
 * Only the onIsPlayingChanged callback acts on changes; all other callbacks are ignored.
 */
class PlaybackListener(private val player: ExoPlayer, private val viewModel: PlayerRecorderViewModel) : Player.Listener {
    /**
     * The end of playback is not handled here; it is inferred from the position once isPlaying
     * turns false.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {

        // rewind and pause once playback stopped at the end
        if (!isPlaying && player.duration != C.TIME_UNSET && player.currentPosition >= player.duration) {
            viewModel.seekTo(0)
            // pause() clears play-when-ready, so the rewound player does not start again by
            // itself.
            player.pause()
        }
        // The flag is emitted after the rewind and pause, so subscribers react to a player that is
        // already back at 0 when viewModel.state.player is this same player.
        viewModel.playingSubject.onNext(isPlaying)
    }
    override fun onRenderedFirstFrame() {}
    override fun onPlayerError(p0: PlaybackException) {}
    override fun onPlaybackParametersChanged(p0: PlaybackParameters) {}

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
    override fun onTimelineChanged(p0: Timeline, p1: Int) {}
    override fun onEvents(p0: Player, p1: Player.Events) {}
}
