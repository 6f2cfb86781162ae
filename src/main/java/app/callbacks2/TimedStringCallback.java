package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * The listener gets the 3-argument form first, then the 4-argument one, which takes endtime ahead
 * of start, so the argument order must stay as written.
 */
public final class TimedStringCallback implements ListenerSet.Event {
    public final AnalyticsListener.EventTime owner;
    public final String key;
    public final long start;
    public final long endtime;

    @Override
    public final void invoke(Object listener) {
        AnalyticsListener.EventTime owner = this.owner;
        String key = this.key;
        long start = this.start;
        long endtime = this.endtime;
        AnalyticsListener l = (AnalyticsListener) listener;
        l.onVideoDecoderInitialized(owner, key, start);
        l.onVideoDecoderInitialized(owner, key, endtime, start);
    }

    public TimedStringCallback(AnalyticsListener.EventTime owner, String key, long start, long endtime) {
        this.owner = owner;
        this.key = key;
        this.start = start;
        this.endtime = endtime;
    }
}
