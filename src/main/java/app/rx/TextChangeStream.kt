/*
 * Emits a TextView's text as strings on each change. A TextWatcher that doubles as the
 * subscription's disposable does the emitting, skipping repeats and any change made while the view
 * carries a fixed marker tag.
 */
package app.rx

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.jakewharton.rxbinding4.internal.checkMainThread
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

class TextChangeStream(private val view: TextView): Observable<String>() {

    override fun subscribeActual(observer: Observer<in String>) {
        // Off the main thread, checkMainThread reports an error to the observer instead.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = TextChangeListener(view, observer)
        // The observer receives the disposable before any text can arrive.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    class TextChangeListener(val view: TextView, val observer:Observer<in String>): MainThreadDisposable(), TextWatcher {
        /**
         * Starts empty, so a first change to empty text is skipped as a repeat.
         */
        private var lastText:String = ""

        override fun afterTextChanged(s: Editable) { }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Tagged changes leave lastText untouched, so a later change back to the last emitted
            // text is dropped.
            if (!isDisposed && view.tag != "com.ixnolor.android.core.application.util.rx.rxText") {
                val newText = s.toString()
                if (newText == lastText) return
                lastText = newText
                observer.onNext(newText)
            }
        }

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
