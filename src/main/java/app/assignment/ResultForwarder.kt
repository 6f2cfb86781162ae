package app.assignment

import app.course2.Assessment
import app.media.EventSink
import io.reactivex.rxjava3.core.ObservableEmitter
import kotlin.jvm.internal.Lambda

/**
 * Forwards the received outcome to the emitter and then completes it.
 */
class ResultForwarder(val continuation: ObservableEmitter<EventSink.Outcome>) :
    Lambda<Unit>(2), Function2<Assessment, EventSink.Outcome, Unit> {
    /**
     * @param assessment Not used.
     * @param result The outcome that is passed on to the emitter.
     */
    override fun invoke(assessment: Assessment, result: EventSink.Outcome) {
        continuation.onNext(result)
        continuation.onComplete()

    }
}
