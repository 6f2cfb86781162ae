/*
 * Chooses between emitting a loaded list and switching to a fallback Observable, and records in a
 * shared BooleanRef whether the list had any items.
 */
package app.repository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.jvm.internal.Ref;

public final class DiscussionsFromDbFilter implements Function {
    public final Ref.BooleanRef holder;
    public final boolean includeAll;
    public final Observable fallback;

    public DiscussionsFromDbFilter(Ref.BooleanRef booleanHolder, boolean z, Observable observable) {
        this.holder = booleanHolder;
        this.includeAll = z;
        this.fallback = observable;
    }

    @Override
    public final Object apply(Object obj) {
        Ref.BooleanRef booleanHolder = this.holder;
        boolean z = this.includeAll;
        Observable observable = this.fallback;
        List list = (List) obj;
        // The holder is set before the choice; with includeAll false, an empty list yields the
        // fallback instead of an empty emission.
        boolean notEmpty = booleanHolder.element = !list.isEmpty();
        return (z || notEmpty) ? Observable.just(list) : observable;
    }
}
