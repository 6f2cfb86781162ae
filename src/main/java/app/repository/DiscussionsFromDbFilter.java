package app.repository;

import java.util.List;

/**
 * Emits the list when includeAll is set or the list is non-empty. Otherwise it returns fallback.
 */
public final class DiscussionsFromDbFilter implements lm.g_2 {
    public final do_.p_2 holder;
    public final boolean includeAll;
    public final hm.j_2 fallback;

    public DiscussionsFromDbFilter(do_.p_2 booleanHolder, boolean z, hm.j_2 observable) {
        this.holder = booleanHolder;
        this.includeAll = z;
        this.fallback = observable;
    }

    @Override
    public final Object apply(Object obj) {
        do_.p_2 booleanHolder = this.holder;
        boolean z = this.includeAll;
        hm.j_2 observable = this.fallback;
        List list = (List) obj;
        // The non-empty state is written to the holder before the choice is made.
        boolean notEmpty = booleanHolder.k = !list.isEmpty();
        return (z || notEmpty) ? new sm.y_2<>(list) : observable;
    }
}
