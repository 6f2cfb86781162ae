/*
 * Controller callback that toggles the stats container and updates the fragment's hasError flag
 * from the reported state.
 */
package admin.stats

import android.view.View
import app.feedback.BaseAnswerState

class ErrorVisibilityHandler(private val adminView: AdminViewFragment) : (BaseAnswerState, Int, Boolean, Throwable?) -> Unit {
    override fun invoke(input1: BaseAnswerState, input2: Int, input3: Boolean, input4: Throwable?) {
        val progressVisibility = input2
        val isError = input3
        val error = input4
        val isToastDisplayed = adminView.statisticsContainer
        val hasExpandedScrollView = error == null && (!adminView.hasError || !isError)
        
        isToastDisplayed.visibility = if (hasExpandedScrollView) View.VISIBLE else View.GONE
        // An error sets hasError, which then stays true only while the second argument is 0; for
        // example, a null error with 3 clears it.
        adminView.hasError = error != null || (adminView.hasError && progressVisibility == 0)
    }
}
