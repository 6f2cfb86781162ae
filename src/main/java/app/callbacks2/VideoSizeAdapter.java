package app.callbacks2;

import app.bundle.MediaEntry;
import app.media.events.ListenerList;

/**
 * Despite the names, listener holds an EventTime and format holds a MediaEntry. All three values
 * reach onMediaItemEvent unchanged, with index as the reason.
 */
public final class VideoSizeAdapter implements ListenerList.Event {
    public final PlaybackAnalyticsListener.EventTime listener;
    public final MediaEntry format;
    public final int index;
    @Override
    public final void invoke(Object obj) {
        PlaybackAnalyticsListener.EventTime listener = this.listener;
        MediaEntry format = this.format;
        int index = this.index;
        ((PlaybackAnalyticsListener) obj).onMediaItemEvent(listener, format, index);
    }
    public VideoSizeAdapter(PlaybackAnalyticsListener.EventTime eventTime, MediaEntry mediaEntry, int i) {
        this.listener = eventTime;
        this.format = mediaEntry;
        this.index = i;
    }
}
