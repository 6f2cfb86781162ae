package app.quiz.submit

import app.discussion3.DiscussionListViewModel

/** Passes the post's answer id, or else the given code, to the navigator when the flag is set. */
class SubmitResultHandler(
    private val fragment: PostFragment
) : (Pair<Boolean, Int?>) -> Unit {
    /**
     * Does nothing when the flag is false. In both branches the argument is stored before the back
     * stack is cleared.
     */
    override operator fun invoke(result: Pair<Boolean, Int?>) {
        val (enabled, code) = result
        if (enabled) {
            // A loaded post takes priority. Its answer id is passed and the code is ignored.
            val post = fragment.state.postToEdit
            if (post != null) {
                fragment.router.putArgument(DiscussionListViewModel.POST_REQUEST_KEY, post.answerId)
                fragment.router.show()
            } else {
                // This branch runs only when there is no post, so the code must then be non-null
                // or this throws.
                fragment.router.putArgument(app.discussion.list.DiscussionListViewModel.DISCUSSION_LIST_TAG, code!!)
                fragment.router.show()
            }
        }
    }
}
