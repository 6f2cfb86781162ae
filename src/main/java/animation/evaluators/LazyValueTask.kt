/*
 * Each call emits one Unit to the wrapped Rx emitter.
 */
package animation.evaluators

import io.reactivex.rxjava3.core.ObservableEmitter

class LazyValueTask(val source: ObservableEmitter<Unit>) : () -> Unit {
    override fun invoke() {
        source.onNext(Unit)
    }

}
