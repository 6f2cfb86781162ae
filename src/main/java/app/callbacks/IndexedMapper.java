package app.callbacks;

import lang.GapOption;
import media.player.Player;
import media.util.ListenerSet;
import reactive.functions.Mapper;

/**
 * Carries one int used both as a mapped value and as a player mode.
 */
public final class IndexedMapper implements ListenerSet.Event, Mapper {
    public final int value;

    public IndexedMapper(int i) {
        this.value = i;
    }

    @Override
    public Object apply(Object obj) {
        // The input is ignored; every call wraps the same stored value with TRUE.
        int i = this.value;
        return new GapOption<>(Boolean.TRUE, i);
    }

    @Override
    public void onEvent(Object obj) {
        int i = this.value;
        ((Player.Listener) obj).onModeChanged(i);
    }
}
