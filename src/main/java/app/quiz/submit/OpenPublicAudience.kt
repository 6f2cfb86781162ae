/*
 * Pushes the public visibility into the screen's visibility selections.
 */
package app.quiz.submit

import model.Visibility

class OpenPublicAudience(private val fragment: PostScreen) : () -> Unit {

	override fun invoke() {
		fragment.visibilitySelections.onNext(Visibility.`public`)
	}
}
