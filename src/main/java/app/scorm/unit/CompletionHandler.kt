/*
 * Reacts to the outcome of a completion step from the event sink. Failures are dropped. A success
 * whose value reports a pass resets the view model's start time to the current seconds.
 */
package app.scorm.unit

import app.util4.AppUtils
import app.media.EventSink as UnitCompletionHelper
import app.course2.Assessment as UnitUpdate

internal class CompletionHandler(private val viewModel: ScormUnitViewModel) : (UnitUpdate, UnitCompletionHelper.Outcome) -> Unit {
    override fun invoke(unitProgress: UnitUpdate, value: UnitCompletionHelper.Outcome) {
        when (value) {
            is UnitCompletionHelper.Outcome.Failure -> {
                // Failures are ignored.
            }
            is UnitCompletionHelper.Outcome.Success ->
                if (value.value?.isPassed == true) {
                    // The next logStep call in applyProgressJson takes this value as the step's
                    // start time.
                    viewModel.startTime = AppUtils.currentTimeSeconds()
                }
        }
    }
}
