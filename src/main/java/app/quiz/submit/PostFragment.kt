/*
 * Holds a post screen's mutable editing state and a task that sends a topic through the content
 * API. The task reads the state only when it runs, so the post to edit and, for replies, the
 * discussion id must be set before a topic is submitted. With no post to edit, the topic goes to
 * updateStatus. An edited post of kind 1 goes to setItemStatus, and any other kind goes to
 * setItemResult. Both edit paths pair each result with the edited post's answer id.
 */
package app.quiz.submit

import app.account.ContentApi
import app.discussion3.DiscussionRecipient
import app.discussion3.MessageDataHolder
import app.media.Sheet
import app.task.TaskViewModel
import forum.model.ForumPost
import io.reactivex.rxjava3.core.Observable
import model.ItemSummary
import screen.ScreenNavigator

class PostFragment(
        val router: ScreenNavigator,
        val useCase: ContentApi
) : TaskViewModel() {

    /**
     * The fields are vars so that callers can change them in place through state.run.
     */
    data class State(
        var postToEdit: ForumPost? = null,
        var discussionId: Int? = null,
        var visibilityAndAudience: DiscussionRecipient = DiscussionRecipient(null, null),
        var sheet: Sheet? = null,
        var hasInitialAttachments: Boolean = true,
        var isBackButtonEnabled: Boolean = true
    )

    var state = State()

    val topicsSource: TaskViewModel.Task<ItemSummary, Pair<Boolean, Int>> = createTask { topicToPost: ItemSummary ->
        val postToEdit = state.run { postToEdit }
        if (postToEdit != null) {
            when (postToEdit.kind) {
                // For example, editing a kind 1 post with answer id 7 emits (result, 7).
                1 -> {
                    useCase.setItemStatus(postToEdit.answerId, topicToPost).map { it to postToEdit.answerId }
                }
                else -> {
                    // Editing a reply needs the id of its discussion
                    state.run { discussionId }?.let { discussionId ->
                        val messageData = MessageDataHolder(discussionId, postToEdit, topicToPost)
                        useCase.setItemResult(postToEdit.answerId, messageData).map { it to postToEdit.answerId }
                    } ?: Observable.error(IllegalStateException("A reply is edited without its discussion"))
                }
            }
        } else {
            // A new post has no answer id, so updateStatus supplies the whole pair.
            useCase.updateStatus(topicToPost)
        }
    }

    companion object {
        val TAG: String = PostFragment::class.toString()
    }
}
