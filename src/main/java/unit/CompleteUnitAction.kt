package unit

import app.sharing.CreateOnceFirstSubscriber

import app.course2.UploadKind
import app.platform.QuestionContext
import app.rx.SharedStream
import app.rx.observableWithErrorFallback
import app.util3.ContentUtils
import io.reactivex.rxjava3.core.Observable

internal class CompleteUnitAction(private val presenter: SingleUnitViewModel) : (UnitCompletionRequest) -> SharedStream<*, *> {
    override fun invoke(completionInfo: UnitCompletionRequest): SharedStream<*, *> {
        // Throws unit_not_found before any stream is built when no unit matches courseId.
        val unit = presenter.state.units.firstOrNull { it.id == presenter.state.courseId } ?: throw Throwable("unit_not_found")
        return when (unit.uploadMode) {
            // These modes need no answer; completionValue must be non-null or !! throws, and the
            // result is always success.
            UploadKind.checkbox, UploadKind.automatic, UploadKind.time, UploadKind.browse ->
                presenter.helpers.execute(SharedStream(Observable.just(completionInfo.completionValue!!), CreateOnceFirstSubscriber))
                    .map { UnitCompletionResult(completionInfo, true) }
                    .observableWithErrorFallback(ErrorIgnorer)
            UploadKind.question -> {
                val firstItemOf = ContentUtils.getChildrenOrEmpty(unit)?.firstOrNull()

                val feedback = completionInfo.feedback
                // A question unit without child items, or without feedback, logs a debug message
                // and no edit is applied.
                if (firstItemOf == null) {
                    presenter.log.reportDebug("Unit requires to answer a question to complete, but contains no questions!")
                    SharedStream(Observable.never(), CreateOnceFirstSubscriber)
                } else if (feedback == null) {
                    presenter.log.reportDebug("Unit requires to answer a question to complete, but no answers were provided!")
                    SharedStream(Observable.never(), CreateOnceFirstSubscriber)
                } else {
                    // Only the first child item receives the feedback.
                    presenter.useCase.applyUnitEdit(feedback, firstItemOf, QuestionContext.UNIT_COMPLETION)
                        .flatMap(CompletionMapper(completionInfo, presenter, 0), false, Int.MAX_VALUE)
                        .observableWithErrorFallback(FailureIgnorer)
                }
            }
            else -> SharedStream(Observable.just(UnitCompletionResult(completionInfo, true)), CreateOnceFirstSubscriber)
        }
    }
}
