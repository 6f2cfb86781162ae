/*
 * Emits an event each time a TextView reports an editor action that the handled predicate accepts.
 * Subscribing must happen on the main thread. It installs a listener that replaces any editor
 * action listener already set, and disposing the subscription clears it again.
 */
package app.widget.editoraction

import android.view.KeyEvent
import android.widget.TextView
import com.jakewharton.rxbinding4.internal.checkMainThread
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

internal class TextViewEditorActionObservable(
    private val textView: TextView,
    private val handled: (TextViewEditorActionEvent) -> Boolean,
): Observable<TextViewEditorActionEvent>() {

    override fun subscribeActual(observer: Observer<in TextViewEditorActionEvent>) {
        // Off the main thread, checkMainThread has already signaled the observer, so no listener
        // is installed.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = EditorActionListener(textView, observer, handled)
        // onSubscribe comes before the listener is set, so the observer holds the disposable
        // before any event can arrive.
        observer.onSubscribe(listener)
        textView.setOnEditorActionListener(listener)
    }

    internal class EditorActionListener constructor(
        private val view: TextView,
        private val observer: Observer<in TextViewEditorActionEvent>,
        private val handled: (TextViewEditorActionEvent) -> Boolean
    ) : MainThreadDisposable(), TextView.OnEditorActionListener {

        override fun onDispose() {
            view.setOnEditorActionListener(null)
        }

        override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
            val event = TextViewEditorActionEvent(view, actionId, keyEvent)
            try {
                // Returning true consumes the action. A disposed listener or a rejected event
                // returns false so the TextView's default handling runs.
                if (!isDisposed && handled(event)) {
                    observer.onNext(event)
                    return true
                }
            } catch (e: Exception) {
                // A throwing predicate ends the stream with that error and detaches the listener.
                observer.onError(e)
                dispose()
            }
            return false
        }
    }
}
