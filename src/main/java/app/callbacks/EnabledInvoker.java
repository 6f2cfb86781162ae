package app.callbacks;

import media.PlayerApi;
import util.ListenerList;

public final class EnabledInvoker implements ListenerList.Event {
    public final boolean enabled;

    public EnabledInvoker(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlayerApi.Listener) listener).onEnabledChanged(this.enabled);
    }
}
