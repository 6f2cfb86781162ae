/*
 * Shows or hides the progress spinner, and notifies the screen first when it is shown.
 */
package app.quiz.submit

import android.view.View

class ProgressVisibility(private val fragment: PostScreen) : (Boolean) -> Unit {

	override fun invoke(isVisible: Boolean) {
		if (isVisible) fragment.onProgressShown()
		fragment.binding.progressSpinner.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
	}
}
