package app.quiz.submit

import app.discussion3.DiscussionRecipient
import model.Visibility

/** Handles the selected visibility. */
class SubmitClickHandler(
    private val fragment: PostFragment
) : (Visibility) -> Unit {
    /**
     * The recipient's second argument is always null here; only the chosen visibility is passed
     * on.
     */
    override fun invoke(result: Visibility) {
        // Wrap the selected visibility in a recipient and emit it to the post state
        fragment.state.visibilityAndAudience = DiscussionRecipient(result, null)
    }
}
