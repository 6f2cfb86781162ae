package app.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import nullable.Nullable

/**
 * Counts this stream as running in [counter] from its subscription until it terminates or is
 * disposed, so the counter's flow is true while any tracked stream runs.
 *
 * With no counter the stream is returned unchanged.
 */
fun <T : Any> Observable<T>.withTransformer(counter: NonZeroCounterFlow?): Observable<T> {
    if (counter == null) {
        return this
    }
    val count = counter.countSubject
    return Observable.using(
        { synchronized(count) { count.onNext((count.value ?: 0) + 1) } },
        { this },
        { synchronized(count) { count.onNext((count.value ?: 0) - 1) } },
        true,
    )
}

/**
 * Reports each error of this stream to [relay] before passing it on to the subscribers.
 */
fun <T : Any> Observable<T>.withErrorTracking(relay: ErrorRelay): Observable<T> =
    doOnError { relay.errors.onNext(Nullable(it)) }

/**
 * Adds this disposable to [compositeDisposable], which disposes it with the others.
 */
fun Disposable.addToDisposables(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
