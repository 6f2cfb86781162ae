/*
 * Returns the visibility and audience currently held in the view model's state, read at call time.
 */
package app.quiz.submit

import app.discussion3.DiscussionRecipient

class VisibilityProvider(private val viewModel: PostFragment) : (Unit) -> DiscussionRecipient {

	override fun invoke(it: Unit): DiscussionRecipient = viewModel.state.run { visibilityAndAudience }
}
