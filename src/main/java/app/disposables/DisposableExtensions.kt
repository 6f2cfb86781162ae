package app.disposables

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Adds this disposable to [disposables], so it is disposed with them. If [disposables] is already
 * disposed, this one is disposed at once.
 */
fun Disposable.addToDisposables(disposables: CompositeDisposable): Disposable {
    disposables.add(this)
    return this
}
