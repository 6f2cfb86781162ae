/*
 * Builds the course-results stream for a unit. It loads the course for the view model's courseId,
 * maps results through CallbackAdapter, applies a NonZeroCounterFlow transformer, and adds error
 * tracking against unitCache. It returns an observable with IgnoreErrorAction as its error
 * fallback.
 */
package unit

import app.dispatch.CallbackAdapter
import app.rx.NonZeroCounterFlow
import app.rx.observableWithErrorFallback
import app.rx.withErrorTracking
import app.rx.withTransformer

internal class ResultsFlowAction(private val viewModel: SingleUnitViewModel) : (Boolean) -> Any? {
    override fun invoke(completed: Boolean): Any? {
        val counter = NonZeroCounterFlow()
        val courseResults = viewModel.useCase.loadCourse(viewModel.state.courseId, false)

        val transformed = courseResults.map(CallbackAdapter(viewModel, 7)).withTransformer(counter)

        val unitCache = viewModel.unitCache

        val tracked = transformed.withErrorTracking(unitCache)

        return tracked.observableWithErrorFallback(IgnoreErrorAction)
    }
}
