/*
 * Wraps one int: as an Rx Function it maps any input to the pair (true, value), and as a
 * ListenerSet event it reports the value as a repeat mode to each Player.Listener.
 */
package app.callbacks;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;

public final class IndexedMapper implements ListenerSet.Event, Function {
    public final int value;

    public IndexedMapper(int i) {
        this.value = i;
    }

    @Override
    public Object apply(Object obj) {
        int i = this.value;
        return new Pair<>(Boolean.TRUE, i);
    }

    @Override
    public void invoke(Object obj) {
        int i = this.value;
        ((Player.Listener) obj).onRepeatModeChanged(i);
    }
}
