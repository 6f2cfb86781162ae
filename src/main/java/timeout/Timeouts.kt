package timeout

import io.reactivex.rxjava3.core.Observable
import stream.ObservableTimeout

/** Fails with a TimeoutException when no answer comes within [timeout]. */
fun <T : Any> Observable<T>.applyTimeout(timeout: ObservableTimeout): Observable<T> = timeout(timeout.time, timeout.unit)
