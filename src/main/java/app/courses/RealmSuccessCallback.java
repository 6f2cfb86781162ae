/*
 * Bridges a Realm change listener to an RxJava FlowableEmitter, so each change notification
 * becomes one onNext signal. It never completes or errors the stream; that is left to whoever owns
 * the emitter.
 */
package app.courses;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import kotlin.Unit;

public final class RealmSuccessCallback implements io.realm.RealmChangeListener<Object> {
    public final FlowableEmitter callback;

    public RealmSuccessCallback(FlowableEmitter subscriber) {
        this.callback = subscriber;
    }

    @Override
    public final void onChange(Object obj) {
        Emitter observer = this.callback;
        // Realm's value is ignored, and the observer always receives Unit.INSTANCE.
        observer.onNext(Unit.INSTANCE);
    }
}
