package app.repository;

import java.util.List;

/**
 * Stores the list and its non-empty state in the holders before choosing what to emit.
 */
public final class MessagesFromDbMapper implements lm.g_2 {
    public final do_.t_2 holder;
    public final do_.p_2 dbResult;
    public final boolean flag;
    public final hm.j_2 fallback;

    public MessagesFromDbMapper(do_.t_2 objectHolder, do_.p_2 booleanHolder, boolean z, hm.j_2 observable) {
        this.holder = objectHolder;
        this.dbResult = booleanHolder;
        this.flag = z;
        this.fallback = observable;
    }

    @Override
    public final Object apply(Object obj) {
        do_.t_2 objectHolder = this.holder;
        do_.p_2 booleanHolder = this.dbResult;
        boolean z = this.flag;
        hm.j_2 observable = this.fallback;
        List list = (List) obj;
        objectHolder.k = list;
        boolean notEmpty = booleanHolder.k = !list.isEmpty();
        // With flag set, an empty list is emitted. Otherwise the fallback is used when nothing is
        // stored.
        if (z || notEmpty) {
            return hm.j_2.o(objectHolder.k);
        }
        return observable;
    }
}
