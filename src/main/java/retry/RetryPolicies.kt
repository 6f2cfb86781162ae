package retry

import io.reactivex.rxjava3.core.Observable
import stream.RetryPolicy

/** Subscribes again after a failure, at most [policy]'s number of times. */
fun <T : Any> Observable<T>.applyRetryPolicy(policy: RetryPolicy): Observable<T> = retry(policy.retries)
