/*
 * Tears down a Realm-backed Flowable when it is cancelled. It completes the emitter, releases the
 * repository's live results, closes the Realm handle and clears the shared results field, so the
 * repository keeps no reference to closed data.
 */
package app.courses;

import app.storage.UnitEntity;
import app.utils.AppUtils;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Cancellable;

public final class RealmCloseCanceller implements Cancellable {
    public final FlowableEmitter callback;
    public final UnitChangesRepository owner;
    public final io.realm.c0_2 realm;

    public RealmCloseCanceller(FlowableEmitter subscriber, UnitChangesRepository unitRepository, io.realm.c0_2 realmHandle) {
        this.callback = subscriber;
        this.owner = unitRepository;
        this.realm = realmHandle;
    }

    @Override
    public final void cancel() {
        Emitter callback = this.callback;
        UnitChangesRepository this$0 = this.owner;
        io.realm.c0_2 realm = this.realm;
        callback.onComplete();
        io.realm.o0_2<UnitEntity> managedResults = this$0.results;
        // A second cancel finds results already null from the end of the first one, so this check
        // skips the release.
        if (managedResults != null) {
            managedResults.a();
        }
        AppUtils.closeRealmQuietly(realm);
        this$0.results = null;
    }
}
