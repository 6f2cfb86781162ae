package app.rx

import dn.BehaviorSubject
import gm.AndroidSchedulers
import hm.Observable
import hm.Observer

/**
 * Emits whether the count held by [countSubject] is non-zero, on the main thread.
 */
class NonZeroCounterFlow : Observable<Boolean>() {

    val countSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * A failing count becomes 0, so subscribers see false instead of the error. For example, 3
     * gives true, and 0 or less gives false.
     */
    val nonZeroFlow: Observable<Boolean> =
        countSubject
            .B(cn.a_2.b)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(0)
            .map { it > 0 }
            .w()

    override fun subscribeActual(observer: Observer<in Boolean>) {
        nonZeroFlow.subscribe(observer)
    }
}
