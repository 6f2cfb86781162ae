/*
 * Maps any throwable to an empty shared stream, so a failed load ends quietly with no items.
 */
package app.profile

import io.reactivex.rxjava3.core.Observable
import app.sharing.CreateOnceFirstSubscriber
import app.rx.SharedStream

object EmptyErrorMapper : (Throwable) -> SharedStream<CreateOnceFirstSubscriber, *> {
  override operator fun invoke(
    it: Throwable
  ): SharedStream<CreateOnceFirstSubscriber, *> {
    return SharedStream(Observable.empty(), CreateOnceFirstSubscriber)
  }
}
