package app.scorm.unit

import app.util4.AppUtils
import com.ixnolor.android.core.application.util.UnitCompletionHelper
import app.course2.Assessment as UnitUpdate

internal class CompletionHandler(private val viewModel: ScormUnitViewModel) : (UnitUpdate, UnitCompletionHelper.CompletionResult) -> Unit {
    override fun invoke(unitProgress: UnitUpdate, value: UnitCompletionHelper.CompletionResult) {
        // A passed success resets the start time, so later progress steps are timed from here.
        // Failures and non-passed results change nothing.
        when (value) {
            is UnitCompletionHelper.CompletionResult.Failure -> {
                // Failures are ignored.
            }
            is UnitCompletionHelper.CompletionResult.Success ->
                if (value.value?.isPassed == true) {
                    viewModel.startTime = AppUtils.currentTimeSeconds()
                }
        }
    }
}
