package app.callbacks2;

import androidx.media3.common.util.ListenerSet;
import app.callbacks2.b_2;

/**
 * The listener gets H first, then F. F takes endtime ahead of start, so the argument order must
 * stay as written.
 */
public final class StringRangeCallback implements ListenerSet.Event {
    public final b_2.a_2 owner;
    public final String key;
    public final long start;
    public final long endtime;

    @Override
    public final void invoke(Object listener) {
        b_2.a_2 owner = this.owner;
        String key = this.key;
        long start = this.start;
        long endtime = this.endtime;
        b_2 l = (b_2) listener;
        l.H(owner, key, start);
        l.F(owner, key, endtime, start);
    }

    public StringRangeCallback(b_2.a_2 owner, String key, long start, long endtime) {
        this.owner = owner;
        this.key = key;
        this.start = start;
        this.endtime = endtime;
    }
}
