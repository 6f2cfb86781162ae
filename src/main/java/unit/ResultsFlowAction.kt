package unit

import app.dispatch.CallbackAdapter
import app.rx.NonZeroCounterFlow
import app.rx.observableWithErrorFallback
import ui.helpers.AppUtils

/**
 * Reloads the course and adds error tracking; any error that reaches the end is passed to
 * IgnoreErrorAction.
 */
internal class ResultsFlowAction(private val viewModel: SingleUnitViewModel) : (Boolean) -> Any? {
    override fun invoke(completed: Boolean): Any? {
        val counter = NonZeroCounterFlow()
        val courseResults = viewModel.useCase.loadCourse(viewModel.state.courseId, false)

        val transformed = AppUtils.withTransformer(courseResults.p(CallbackAdapter(viewModel, 7)), counter)

        val unitCache = viewModel.unitCache

        val tracked = app.util4.AppUtils.withErrorTracking(transformed, unitCache)

        return observableWithErrorFallback(tracked, IgnoreErrorAction)
    }
}
