/*
 * Pushes the private visibility into the screen's visibility selections.
 */
package app.quiz.submit

import model.Visibility

class OpenPrivateAudience(private val fragment: PostScreen) : () -> Unit {

	override fun invoke() {
		fragment.visibilitySelections.onNext(Visibility.`private`)
	}
}
