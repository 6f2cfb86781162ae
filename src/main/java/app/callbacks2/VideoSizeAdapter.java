package app.callbacks2;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Despite the names, listener holds an EventTime and format holds a MediaItem. All three values
 * reach onMediaItemTransition unchanged, with index as the reason.
 */
public final class VideoSizeAdapter implements ListenerSet.Event {
    public final AnalyticsListener.EventTime listener;
    public final MediaItem format;
    public final int index;
    @Override
    public final void invoke(Object obj) {
        AnalyticsListener.EventTime listener = this.listener;
        MediaItem format = this.format;
        int index = this.index;
        ((AnalyticsListener) obj).onMediaItemTransition(listener, format, index);
    }
    public VideoSizeAdapter(AnalyticsListener.EventTime eventTime, MediaItem mediaEntry, int i) {
        this.listener = eventTime;
        this.format = mediaEntry;
        this.index = i;
    }
}
