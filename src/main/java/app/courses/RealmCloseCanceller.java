package app.courses;

import app.storage.UnitEntity;
import app.utils.AppUtils;

public final class RealmCloseCanceller implements lm.d_2 {
    public final hm.e_2 callback;
    public final UnitChangesRepository owner;
    public final io.realm.c0_2 realm;

    public RealmCloseCanceller(hm.e_2 subscriber, UnitChangesRepository unitRepository, io.realm.c0_2 realmHandle) {
        this.callback = subscriber;
        this.owner = unitRepository;
        this.realm = realmHandle;
    }

    @Override
    public final void cancel() {
        hm.c_2 callback = this.callback;
        UnitChangesRepository this$0 = this.owner;
        io.realm.c0_2 realm = this.realm;
        // The subscriber completes before the results are released and the Realm is closed.
        // results is nulled last, so a repeated cancel skips a().
        callback.onComplete();
        io.realm.o0_2<UnitEntity> managedResults = this$0.results;
        if (managedResults != null) {
            managedResults.a();
        }
        AppUtils.closeRealmQuietly(realm);
        this$0.results = null;
    }
}
