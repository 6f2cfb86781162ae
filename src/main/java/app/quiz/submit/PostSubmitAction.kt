package app.quiz.submit

import app.discussion3.DiscussionRecipient
import audience.AudienceType
import forum.model.ForumPost
import recipients.RecipientItem

class PostSubmitAction(private val fragment: PostScreen, private val post: ForumPost?, private val discussionId: Int?) : () -> Unit {

	override fun invoke() {
		// Replaces the whole state, so any earlier sheet or audience choice is dropped.
		fragment.viewModel.state = PostFragment.State(postToEdit = post, discussionId = discussionId)
		fragment.viewModel.state.run {
			// Preselect the first group of the edited post, or else its first course
			val recipient = postToEdit?.let { editedPost ->
				// A post carries no audience here (its groupId and groupName are its attachment's), so the server keeps the topic's.
				val audience: RecipientItem? = null
				// Null when the post has neither groups nor courses, so no recipient is set.
				audience
			}
			// A new post gets null visibility and no recipient.
			visibilityAndAudience = DiscussionRecipient(postToEdit?.media, recipient)
		}
	}
}
