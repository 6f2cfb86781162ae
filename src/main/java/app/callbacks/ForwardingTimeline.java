/*
 * Wraps another timeline and marks every period it returns as a placeholder. When the period's
 * window is live, it also rewrites the period with no ad playback state.
 */
package app.callbacks;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Timeline;

public class ForwardingTimeline extends androidx.media3.exoplayer.source.ForwardingTimeline {
    /**
     * A scratch window reused by every live check, so getPeriod allocates no window per call.
     */
    public final Timeline.Window window = new Timeline.Window();

    public ForwardingTimeline(TimelineSource timelineSource, Timeline timeline) {
        super(timeline);
    }

    @Override
    public Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        Timeline.Period period2 = timeline.getPeriod(periodIndex, period, setIds);
        if (getWindow(period2.windowIndex, this.window).isLive()) {
            period2.set(period.id, period.uid, period.windowIndex, period.durationUs, period.positionInWindowUs, AdPlaybackState.NONE, true);
        } else {
            period2.isPlaceholder = true;
        }
        return period2;
    }
}
