/*
 * Turns the event sink's assessment result into the Outcome that resultFetcher emits. When the
 * result has a value, its status is rendered, and a view with a session handle may take the
 * change. If the unit was completed, or published but incomplete, and the result failed, the unit
 * gets the new score, time, retries and matching question answers. That unit then goes to the
 * session's view model with doNotReDownloadUnit set; any other case with a handle clears the flag.
 * Every path emits the Outcome once.
 */
package app.test2

import app.course2.Assessment
import app.course2.CompletionStatus
import app.course2.CourseUnit
import app.course2.SubmissionStatus
import app.media.EventSink
import app.media.StateRenderer
import io.reactivex.rxjava3.core.ObservableEmitter
import app.content2.ContentClassifier

/**
 * unitRef is the pass/fail status picked in resultFetcher and only feeds the rendered status.
 */
internal class UnitResultCallback(
    private val resultSink: ObservableEmitter<EventSink.Outcome>,
    private val presenter: QuizPresenter,
    private val unitRef: SubmissionStatus,
    private val unit: CourseUnit
) : (Assessment, EventSink.Outcome) -> Unit {
    override fun invoke(assessment: Assessment, assessmentResult: EventSink.Outcome) {
        val result = assessmentResult.value
        if (result != null) {
            presenter.moodManager.render(StateRenderer.ViewState.StatusState(unitRef, result))

            val overlay = presenter.viewRef.get()
            val workbookRef = overlay?.sessionHandle

            if (workbookRef != null) {
                val isCompleted = unit.status == CompletionStatus.completed
                val isPublishedAndIncomplete = unit.isPublished == true && unit.status == CompletionStatus.incomplete

                if (isCompleted || isPublishedAndIncomplete) {
                    if (result.completionStatus == CompletionStatus.failed) {
                        // Update Unit Status
                        unit.status = CompletionStatus.failed
                        unit.rating = result.score
                        // The failure reason (result.reason) has no field on the unit.
                        unit.fileSize = result.timeSpent
                        unit.maxRetries = result.retries

                        // A mutable copy lets matched questions be removed; a question with a null
                        // id is never matched.
                        val questions = ContentClassifier.getChildrenOrEmpty(unit)?.toMutableList() ?: ArrayList()
                        val assessmentQuestions = assessment.questions ?: emptyList()

                        for (qUpdate in assessmentQuestions) {
                            for (i in questions.indices) {
                                val q = questions[i]
                                if (q.id != null && q.id == qUpdate.id) {
                                    q.answers = qUpdate.answers
                                    // Removing the match means a duplicated id in the assessment
                                    // updates a later question. The break is needed because the
                                    // indices have just shifted.
                                    questions.removeAt(i)
                                    break
                                }
                            }
                        }

                        val viewModel = workbookRef.viewModel.get()
                        // Without a view model the unit changes stay local, but the Outcome is
                        // still emitted.
                        if (viewModel == null) {
                            resultSink.onNext(assessmentResult)
                            return
                        }

                        val state = viewModel.state
                        state.doNotReDownloadUnit = true
                        state.unit = unit
                        viewModel.state.unit = unit

                        resultSink.onNext(assessmentResult)
                        return
                    }
                }

                // If not failed or conditions not met
                val viewModel = workbookRef.viewModel.get()
                if (viewModel != null) {
                    // Other results clear the flag, so a true value from an earlier failed result
                    // does not persist.
                    viewModel.state.doNotReDownloadUnit = false
                }
            }
        }

        // Reached when there is no value, no session handle, or no failed result for an eligible
        // unit.
        resultSink.onNext(assessmentResult)
    }
}
