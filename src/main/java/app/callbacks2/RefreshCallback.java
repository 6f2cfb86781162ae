/*
 * Immutable event for a ListenerSet: its event time and two ints are fixed at construction, so
 * each listener the set dispatches to receives the same values.
 */
package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Forwards a fixed index and count, captured at creation, to the listener's onSurfaceSizeChanged.
 */
public final class RefreshCallback implements ListenerSet.Event {

    public final AnalyticsListener.EventTime callback;
    public final int index;
    public final int count;

    public RefreshCallback(AnalyticsListener.EventTime callback, int index, int count) {
        this.callback = callback;
        this.index = index;
        this.count = count;
    }

    /**
     * obj must be an AnalyticsListener, and index and count are passed in the width and height
     * positions, in that order.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = this.callback;
        int index = this.index;
        int count = this.count;
        ((AnalyticsListener) obj).onSurfaceSizeChanged(eventTime, index, count);
    }
}
