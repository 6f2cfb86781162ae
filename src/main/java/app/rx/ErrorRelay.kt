package app.rx

import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import nullable.Nullable
import org.reactivestreams.Subscriber

/**
 * Relays the optional errors pushed to [errors], keeping only the latest one under backpressure.
 */
class ErrorRelay : Flowable<Nullable<Throwable>>() {

    val errors = PublishSubject.create<Nullable<Throwable>>()

    override fun subscribeActual(subscriber: Subscriber<in Nullable<Throwable>>) {
        // Subscribers get only values pushed after subscribing, and under backpressure only the
        // newest pending value is kept.
        errors.toFlowable(BackpressureStrategy.LATEST).subscribe(subscriber)
    }

    /**
     * Bridges [errors] to the main thread through [asSafeFlow].
     *
     * @return A [SharedStream] running on the main thread.
     */
    fun errorStates(): SharedStream<CreateOnceFirstSubscriber, Nullable<Throwable>> {
        // Errors travel here as values, so asSafeFlow's handling covers only failures of the
        // stream itself.
        return errors.toFlowable(BackpressureStrategy.LATEST).toObservable().asSafeFlow()
    }
}
