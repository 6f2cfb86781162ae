/*
 * Takes the first item of a database list and stores it, together with a found flag, in shared Ref
 * holders. It then either emits the item wrapped in Nullable or switches to a fallback Observable.
 */
package app.repository;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import nullable.Nullable;

public final class MessageFromDbMapper implements Function {
    public final Ref.ObjectRef holder;
    public final Ref.BooleanRef dbResult;
    public final boolean flag;
    public final Observable fallback;

    public MessageFromDbMapper(Ref.ObjectRef objectHolder, Ref.BooleanRef booleanHolder, boolean z, Observable observable) {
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
        Object firstOrNull = CollectionsKt.firstOrNull(list);
        objectHolder.element = firstOrNull;
        // Found is true only for a non-null first item, so an empty list gives null and false.
        boolean z2 = false | (firstOrNull != null);
        booleanHolder.element = z2;
        // With flag set, an empty list still emits a Nullable holding null instead of taking the
        // fallback.
        if (z || z2) {
            return Observable.just(new Nullable(objectHolder.element));
        }
        return observable;
    }
}
