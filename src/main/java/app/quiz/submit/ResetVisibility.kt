/*
 * Clears both the visibility and the audience in the view model's state, ignoring its Unit
 * argument.
 */
package app.quiz.submit

import app.discussion3.DiscussionRecipient

class ResetVisibility(private val viewModel: PostFragment) : (Unit) -> Unit {

	override fun invoke(it: Unit) {
		viewModel.state.run { visibilityAndAudience = DiscussionRecipient(null, null) }
	}
}
