/*
 * Maps any Throwable to a shared stream wrapping Observable.empty() with
 * CreateOnceFirstSubscriber, so an error completes without emitting anything.
 */
package app.login

import io.reactivex.rxjava3.core.Observable
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber

object ErrorToFailureMapper : (Throwable) -> SharedStream<*, *> {
    override fun invoke(e: Throwable): SharedStream<*, *> = SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
}
