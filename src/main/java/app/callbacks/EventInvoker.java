/*
 * Sends one media item transition to each Player.Listener in a ListenerSet. The constructor takes
 * the item first and the id second, matching the callback's argument order.
 */
package app.callbacks;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class EventInvoker implements ListenerSet.Event {
    public final int id;
    public final MediaItem source;

    public EventInvoker(MediaItem source, int id) {
        super();
        this.source = source;
        this.id = id;
    }

    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onMediaItemTransition(this.source, this.id);
    }
}
