package app.callbacks;

import media.MediaEntry;
import media.PlayerApi;
import util.ListenerList;

public final class EventInvoker implements ListenerList.Event {
    public final int id;
    public final MediaEntry source;

    public EventInvoker(MediaEntry source, int id) {
        super();
        this.source = source;
        this.id = id;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlayerApi.Listener) listener).onItemTransition(this.source, this.id);
    }
}
