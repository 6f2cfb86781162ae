/*
 * Turns a completion request for the current unit into a stream of completion results, with the
 * route chosen by the unit's upload kind. The unit is looked up in the presenter's cache by the
 * state's unitId. The event sink, however, is run with the request's own unitId. Event-sink kinds
 * emit a success flag that is true only for a Success outcome. Question units hand the request's
 * feedback to the use case's unit edit.
 */
package unit

import app.sharing.CreateOnceFirstSubscriber

import app.course2.UploadKind
import app.platform.QuestionContext
import app.rx.SharedStream
import app.rx.observableWithErrorFallback
import app.media.EventSink
import unit.SingleUnitViewModel.UnitCompletionRequest
import unit.SingleUnitViewModel.UnitCompletionResult
import io.reactivex.rxjava3.core.Observable

internal class CompleteUnitAction(private val presenter: SingleUnitViewModel) : (UnitCompletionRequest) -> Observable<UnitCompletionResult> {
    /**
     * Checkbox, automatic, time and browse units report the completion through the unit's event
     * sink; question units need the answer to the unit's first question to be right. Other units
     * complete at once. A missing unit fails with "unit_not_found".
     */
    override fun invoke(completionInfo: UnitCompletionRequest): Observable<UnitCompletionResult> {
        val unit = presenter.state.unitCache.firstOrNull { it.id == presenter.state.unitId } ?: return Observable.error(Throwable("unit_not_found"))
        return when (unit.uploadMode) {
            // take(1) keeps only the first outcome the sink reports and then completes, so the
            // caller gets at most one result.
            UploadKind.checkbox, UploadKind.automatic, UploadKind.time, UploadKind.browse ->
                presenter.helpers.run(SharedStream.just(completionInfo.unitId))
                    .take(1)
                    .map { UnitCompletionResult(completionInfo, it is EventSink.Outcome.Success) }
            UploadKind.question -> {
                val firstItemOf = unit.questions?.firstOrNull()
                val feedback = completionInfo.feedback
                if (firstItemOf == null) {
                    presenter.log.reportDebug("Unit requires to answer a question to complete, but contains no questions!", null)
                    // Observable.never() emits nothing and never ends, so the caller gets neither
                    // a result nor an error.
                    Observable.never()
                } else if (feedback == null) {
                    presenter.log.reportDebug("Unit requires to answer a question to complete, but no answers were provided!", null)
                    Observable.never()
                } else {
                    // Each Boolean the use case emits is passed through as the result's success
                    // flag.
                    presenter.useCase.applyUnitEdit(feedback, firstItemOf, QuestionContext.UNIT_COMPLETION)
                        .map { UnitCompletionResult(completionInfo, it) }
                }
            }
            else -> Observable.just(UnitCompletionResult(completionInfo, true))
        }
    }
}
