/*
 * Declares how step, metric, result and input events are logged, each keyed by an integer id. A
 * nested factory builds a sink for one id, along with callbacks for an assessment outcome and for
 * a dismissal.
 */
package app.media

import app.course2.Answerable
import app.course2.Assessment
import app.course2.Assignment
import app.course2.InputMode
import app.course2.Question
import app.course2.Result
import app.course2.Stateful
import app.course2.SubmissionStatus

interface EventSink {
    fun logStep(stepId: Int, assignment: Assignment, index: Int, extras: Map<String, Any>)
    fun logMetric(metricId: Int, stateful: Stateful, index: Int, extras: Map<String, Any>)
    /**
     * Only the first five parameters are required. Questions, answers, extras and the assignment
     * or stateful context default to null, so callers pass only what they have.
     */
    fun logResult(
        eventId: Int,
        attempt: Int,
        status: SubmissionStatus,
        passed: Boolean,
        score: Float?,
        questions: List<Question>? = null,
        answers: List<Answerable>? = null,
        extras: Map<String, Any>? = null,
        assignment: Assignment? = null,
        stateful: Stateful? = null
    )

    fun logEvent(eventId: Int, mode: InputMode, label: String?, value: Int?, extras: Map<String, Any>)

    interface EventSinkFactory {
        fun create(
            id: Int,
            onResult: (Assessment, Outcome) -> Unit,
            onDismiss: () -> Unit
        ): EventSink
    }

    /**
     * Failure always passes a null value, so a result can be read only from Success and a cause
     * only from Failure.
     */
    sealed class Outcome(val value: Result?) {
        class Success(value: Result?) : Outcome(value)
        class Failure(val cause: Throwable?) : Outcome(null)
    }
}
