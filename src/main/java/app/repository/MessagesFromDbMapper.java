/*
 * Stores the whole database list in a shared ObjectRef and whether it has items in a BooleanRef.
 * It then emits the list or switches to a fallback Observable.
 */
package app.repository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.jvm.internal.Ref;

public final class MessagesFromDbMapper implements Function {
    public final Ref.ObjectRef holder;
    public final Ref.BooleanRef dbResult;
    public final boolean flag;
    public final Observable fallback;

    public MessagesFromDbMapper(Ref.ObjectRef objectHolder, Ref.BooleanRef booleanHolder, boolean z, Observable observable) {
        this.holder = objectHolder;
        this.dbResult = booleanHolder;
        this.flag = z;
        this.fallback = observable;
    }

    @Override
    public final Object apply(Object obj) {
        Ref.ObjectRef objectHolder = this.holder;
        Ref.BooleanRef booleanHolder = this.dbResult;
        boolean z = this.flag;
        Observable observable = this.fallback;
        List list = (List) obj;
        // The list is stored even when empty, so the holder never keeps an older value after this
        // runs.
        objectHolder.element = list;
        boolean notEmpty = booleanHolder.element = !list.isEmpty();
        // Flag true emits even an empty list; flag false sends empty results to the fallback
        // instead.
        if (z || notEmpty) {
            return Observable.just(objectHolder.element);
        }
        return observable;
    }
}
