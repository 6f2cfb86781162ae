/*
 * Cancels pending work in one of two ways picked by the integer kind: kind 0 sets a shared Kotlin
 * boolean reference to true, and any other kind cancels an OkHttp call.
 */
package app.courses;

import io.reactivex.rxjava3.functions.Cancellable;
import kotlin.jvm.internal.Ref;
import okhttp3.Call;

public final class CancelTask implements Cancellable {
    public final int kind;
    public final Object target;

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
                Ref.BooleanRef stopFlag = (Ref.BooleanRef) this.target;
                stopFlag.element = true;
                return;
            // Every kind other than 0 lands here, so the target must then be an okhttp3.Call or
            // the cast throws ClassCastException.
            default:
                Call call = (Call) this.target;
                call.cancel();
                return;
        }
    }

    public CancelTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
