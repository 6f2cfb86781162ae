/*
 * Supplies playback position and parameters by choosing between a standalone clock built from the
 * given Clock and an optional clock taken from a renderer. useStandaloneClock picks where the
 * position comes from, while a set rendererClock always takes precedence for playback parameters.
 */
package app.callbacks;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.Renderer;

import java.util.Objects;

public final class DefaultMediaClock implements MediaClock {
    public final Listener listener;
    public final PlaybackClock standaloneClock;
    public boolean isStarted;
    public Renderer renderer;
    public MediaClock rendererClock;
    public boolean useStandaloneClock;

    public interface Listener {
    }

    public DefaultMediaClock(Listener listener, Clock clock) {
        this.listener = listener;
        this.standaloneClock = new PlaybackClock(clock);
        this.useStandaloneClock = true;
    }

    @Override
    public long getPositionUs() {
        // When the standalone clock is not in use, rendererClock must already be set, or
        // requireNonNull throws.
        if (this.useStandaloneClock) {
            return this.standaloneClock.getPositionUs();
        }
        MediaClock mediaClock = this.rendererClock;
        Objects.requireNonNull(mediaClock);
        return mediaClock.getPositionUs();
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        // Parameters go to the renderer clock first, and whatever that clock reports back is
        // copied into the standalone clock so the two agree; with no renderer clock, the requested
        // parameters go straight to the standalone clock.
        MediaClock mediaClock = this.rendererClock;
        if (mediaClock != null) {
            mediaClock.setPlaybackParameters(playbackParameters);
            playbackParameters = this.rendererClock.getPlaybackParameters();
        }
        this.standaloneClock.setPlaybackParameters(playbackParameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        MediaClock mediaClock = this.rendererClock;
        return mediaClock != null ? mediaClock.getPlaybackParameters() : this.standaloneClock.playbackParameters;
    }
}
