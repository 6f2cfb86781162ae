package app.repository;

import java.util.List;
import nullable.Nullable;

/**
 * Keeps the first row from the list and emits it as Nullable. The holders are filled even when the
 * fallback is returned.
 */
public final class MessageFromDbMapper implements lm.g_2 {
    public final do_.t_2 holder;
    public final do_.p_2 dbResult;
    public final boolean flag;
    public final hm.j_2 fallback;

    public MessageFromDbMapper(do_.t_2 objectHolder, do_.p_2 booleanHolder, boolean z, hm.j_2 observable) {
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
        Object firstOrNull = rn.p_2.r0(list);
        // The holder is set even when the value is null, which replaces any earlier value.
        objectHolder.k = firstOrNull;
        boolean z2 = false | (firstOrNull != null);
        booleanHolder.k = z2;
        // With flag set, a null value is still emitted, wrapped in Nullable.
        if (z || z2) {
            return new sm.y_2<>(new Nullable(objectHolder.k));
        }
        return observable;
    }
}
