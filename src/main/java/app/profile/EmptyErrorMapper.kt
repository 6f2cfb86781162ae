package app.profile

import io.reactivex.rxjava3.core.Observable
import params.NoParams
import app.rx.SharedStream

/**
 * Every failure maps to the same fixed stream; the throwable itself is ignored.
 */
object EmptyErrorMapper : (Throwable) -> SharedStream<NoParams, *> {
  override operator fun invoke(
    it: Throwable
  ): SharedStream<NoParams, *> {
    return SharedStream(Observable.empty(), NoParams)
  }
}
