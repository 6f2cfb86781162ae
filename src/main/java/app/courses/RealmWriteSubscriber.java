/*
 * Defers work until an Observable is subscribed. Each subscribe opens a Realm through
 * RealmUtils.useRealm and passes the repository, the integer, the flag and the emitter on to
 * UnitsQueryEmitter.
 */
package app.courses;

import database.RealmUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class RealmWriteSubscriber implements ObservableOnSubscribe {
    public final boolean flag;
    public final int index;
    public final UnitRepository owner;

    public RealmWriteSubscriber(UnitRepository unitRepository, int i, boolean z) {
        this.owner = unitRepository;
        this.index = i;
        this.flag = z;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        UnitRepository this$0 = this.owner;
        int action = this.index;
        boolean data = this.flag;
        // Nothing runs at construction, so each subscriber starts its own Realm session.
        RealmUtils.INSTANCE.useRealm(new UnitsQueryEmitter(this$0, action, data, emitter));
    }
}
