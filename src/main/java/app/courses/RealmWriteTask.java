/*
 * Performs a Realm write for a ButtonHolder when an Observable is subscribed. It wraps the holder,
 * the context type, the integer and the emitter in a ContextWriteAction, then runs that inside a
 * RealmTransactionRunner through AppUtils.useRealm.
 */
package app.courses;

import state.ContextType;
import app.threading.ThreadChecks;
import app.utils.AppUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class RealmWriteTask implements ObservableOnSubscribe {
    public final ButtonHolder owner;
    public final ContextType context;
    public final int index;

    public RealmWriteTask(ButtonHolder holder, ContextType type, int i) {
        this.owner = holder;
        this.context = type;
        this.index = i;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ButtonHolder this$0 = this.owner;
        ContextType context = this.context;
        int data = this.index;
        ContextWriteAction fn = new ContextWriteAction(this$0, context, data, emitter);
        // The thread check comes before any Realm is opened, so subscription has to be scheduled
        // off the main thread.
        ThreadChecks.checkNotMainThread("Tried to perform Realm write on the Main Thread!");
        AppUtils.useRealm(new RealmTransactionRunner(fn));
    }
}
