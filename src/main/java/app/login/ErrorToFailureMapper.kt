package app.login

import app.rx.EmptySource
import app.rx.SharedStream
import app.rx.SourceTag

object ErrorToFailureMapper : (Throwable) -> SharedStream<*, *> {
    /**
     * Any error becomes an empty stream, so a failed login emits nothing instead of erroring.
     */
    override fun invoke(e: Throwable): SharedStream<*, *> = SharedStream(EmptySource, SourceTag)
}
