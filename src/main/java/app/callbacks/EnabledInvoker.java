/*
 * Delivers the stored shuffle-mode-enabled flag to each Player.Listener when a ListenerSet sends
 * this event.
 */
package app.callbacks;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class EnabledInvoker implements ListenerSet.Event {
    public final boolean enabled;

    public EnabledInvoker(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onShuffleModeEnabledChanged(this.enabled);
    }
}
