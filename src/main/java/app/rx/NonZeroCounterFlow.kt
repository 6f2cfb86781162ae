/*
 * Turns counts pushed into a subject seeded with 0 into main-thread booleans, handing each
 * subscriber to that shared derived stream.
 */
package app.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Emits whether the count held by [countSubject] is non-zero, on the main thread.
 */
class NonZeroCounterFlow : Observable<Boolean>() {

    val countSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * An error becomes count 0, so subscribers see false and then completion instead of the error;
     * a count of 3 maps to true.
     */
    val nonZeroFlow: Observable<Boolean> =
        countSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(0)
            .map { it > 0 }
            .hide()

    override fun subscribeActual(observer: Observer<in Boolean>) {
        nonZeroFlow.subscribe(observer)
    }
}
