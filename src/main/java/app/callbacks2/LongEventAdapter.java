package app.callbacks2;

import app.media.events.ListenerList;

/**
 * Despite its name, listener holds an EventTime. The payload and position reach onObjectEvent
 * unchanged.
 */
public final class LongEventAdapter implements ListenerList.Event {
    public final PlaybackAnalyticsListener.EventTime listener;
    public final Object payload;
    public final long position;
    public LongEventAdapter(PlaybackAnalyticsListener.EventTime eventTime, Object obj, long j) {
        this.listener = eventTime;
        this.payload = obj;
        this.position = j;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackAnalyticsListener.EventTime listener = this.listener;
        Object obj2 = this.payload;
        long j = this.position;
        ((PlaybackAnalyticsListener) obj).onObjectEvent(listener, obj2, j);
    }
}
