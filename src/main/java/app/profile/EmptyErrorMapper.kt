package app.profile

import params.NoParams
import app.rx.SharedStream

/**
 * Every failure maps to the same fixed stream; the throwable itself is ignored.
 */
object EmptyErrorMapper : (Throwable) -> SharedStream<NoParams, *> {
  override operator fun invoke(
    it: Throwable
  ): SharedStream<NoParams, *> {
    return SharedStream(sm.m_2.k, NoParams)
  }
}
