/*
 * Passes each assessment outcome on to an emitter. When both the unit and the outcome's value are
 * non-null, it first asks the mood manager to render them as content state. Render is called
 * before onNext.
 */
package unit

import app.course2.Assessment
import app.course2.CourseUnit
import app.media.EventSink
import app.media.StateRenderer
import io.reactivex.rxjava3.core.ObservableEmitter

internal class ResultHandler(
    private val unit: CourseUnit?,
    private val resultSink: ObservableEmitter<EventSink.Outcome>,
    private val presenter: SingleUnitViewModel
) : (Assessment, EventSink.Outcome) -> Unit {
    override fun invoke(assessment: Assessment, result: EventSink.Outcome) {
        unit?.let { currentUnit -> result.value?.let { presenter.moodManager.render(StateRenderer.ViewState.ContentState(currentUnit, it)) } }
        resultSink.onNext(result)
    }
}
