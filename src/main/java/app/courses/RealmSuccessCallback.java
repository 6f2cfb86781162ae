package app.courses;

public final class RealmSuccessCallback implements io.realm.f0 {
    public final hm.e_2 callback;

    public RealmSuccessCallback(hm.e_2 subscriber) {
        this.callback = subscriber;
    }

    @Override
    public final void a(Object obj) {
        hm.c_2 observer = this.callback;
        // Realm's value is ignored, and the observer always receives qn.n_2.a.
        observer.a(qn.n_2.a);
    }
}
