/*
 * A MediaClock whose position is a stored base plus, while started, the real time elapsed since
 * the last start or reset, scaled by the current playback speed. start records the start time
 * once. resetPosition and setPlaybackParameters rebase the position, so earlier elapsed time keeps
 * the speed that applied to it.
 */
package app.callbacks;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.MediaClock;

public final class PlaybackClock implements MediaClock {

    public final Clock clock;

    public boolean started;
    public long startTimeMs;
    /**
     * Position in microseconds as of the last start, reset or parameter change.
     */
    public long accumulatedPositionUs;

    public PlaybackParameters playbackParameters;

    public PlaybackClock(Clock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public long getPositionUs() {
        long positionUs = accumulatedPositionUs;
        if (started) {
            long elapsedSinceStartMs = clock.elapsedRealtime() - startTimeMs;
            PlaybackParameters playbackParameters = this.playbackParameters;
            // At speed 1 the elapsed milliseconds convert directly, so 250 ms adds 250000 µs. At
            // other speeds the parameters map playout time to media time, so at speed 2 the same
            // 250 ms adds about 500000 µs.
            if (playbackParameters.speed == 1.0f) {
                positionUs += Util.msToUs(elapsedSinceStartMs);
            } else {
                positionUs += playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedSinceStartMs);
            }
        }

        return positionUs;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (started) {
            // Fold the time elapsed so far into the position before the parameters change.
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    /** Sets the base position and, while running, restarts the elapsed time from now. */
    public void resetPosition(long positionUs) {
        accumulatedPositionUs = positionUs;
        if (started) {
            startTimeMs = clock.elapsedRealtime();
        }
    }

    /** Starts the clock. Does nothing if the clock is already started. */
    public void start() {
        if (!started) {
            startTimeMs = clock.elapsedRealtime();
            started = true;
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }
}
