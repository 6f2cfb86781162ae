/*
 * Turns a view's clicks into an Observable that emits Unit per click. Subscribing installs a
 * listener that also serves as the disposable, and disposing removes it.
 */
package app.view.click

import android.view.View
import com.jakewharton.rxbinding4.internal.checkMainThread
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

public class ClickObservable(
    public val view: View,
) : Observable<Unit>() {
    public override fun subscribeActual(observer: Observer<in Unit>) {
        // Off the main thread, the observer receives an error and no listener is set.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = ClickDisposable(this.view, observer)
        observer.onSubscribe(listener)
        // Replaces any existing click listener, so only the latest subscriber gets clicks.
        this.view.setOnClickListener(listener)
    }

    public class ClickDisposable(
        public val view: View,
        public val observer: Observer<in Unit>,
    ) : MainThreadDisposable(), View.OnClickListener {
        public override fun onDispose() {
            this.view.setOnClickListener(null)
        }

        public override fun onClick(v: View) {
            // Drops clicks arriving after disposal.
            if (!this.isDisposed()) {
                this.observer.onNext(Unit)
            }
        }
    }
}
