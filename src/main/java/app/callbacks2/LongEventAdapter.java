/*
 * Captures one first-frame event so that a ListenerSet can deliver it to every registered
 * AnalyticsListener.
 */
package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Despite its name, listener holds an EventTime. The payload and position reach onRenderedFirstFrame
 * unchanged.
 */
public final class LongEventAdapter implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final Object payload;
    public final long position;
    public LongEventAdapter(AnalyticsListener.EventTime eventTime, Object obj, long j) {
        this.listener = eventTime;
        this.payload = obj;
        this.position = j;
    }

    /**
     * Called once per listener; obj must be an AnalyticsListener, else the cast throws
     * ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime listener = this.listener;
        Object obj2 = this.payload;
        long j = this.position;
        ((AnalyticsListener) obj).onRenderedFirstFrame(listener, obj2, j);
    }
}
