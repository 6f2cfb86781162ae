package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import app.callbacks2.b_2;

/**
 * Forwards a fixed index and count, captured at creation, to the listener's R method.
 */
public final class RefreshCallback implements ListenerSet.Event {

    public final b_2.a_2 callback;
    public final int index;
    public final int count;

    public RefreshCallback(b_2.a_2 callback, int index, int count) {
        this.callback = callback;
        this.index = index;
        this.count = count;
    }

    @Override
    public final void invoke(Object obj) {
        b_2.a_2 eventTime = this.callback;
        int index = this.index;
        int count = this.count;
        ((b_2) obj).R(eventTime, index, count);
    }
}
