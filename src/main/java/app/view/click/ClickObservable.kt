package app.view.click

import android.view.View
import bl.c_2
import fm.a_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

public class ClickObservable(
    public val view: View,
) : Observable<Unit>() {
    public override fun A(observer: Observer<in Unit>) {
        if (!c_2.f(observer)) {
            return
        }
        // One object is both listener and disposable. Disposing it clears the view's click
        // listener.
        val listener = ClickDisposable(this.view, observer)
        observer.d(listener)
        this.view.setOnClickListener(listener)
    }

    public class ClickDisposable(
        public val view: View,
        public val observer: Observer<in Unit>,
    ) : a_2(), View.OnClickListener {
        public override fun a() {
            this.view.setOnClickListener(null)
        }

        public override fun onClick(v: View) {
            // Clicks arriving after disposal are dropped.
            if (!this.isDisposed()) {
                this.observer.a(Unit)
            }
        }
    }
}
