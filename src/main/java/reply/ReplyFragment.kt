package reply

import app.account.ContentApi
import app.discussion.DiscussionSummary
import app.discussion3.MessageDataHolder
import app.messages.model.MessageBody
import app.task.TaskViewModel
import forum.model.ForumPost
import io.reactivex.rxjava3.core.Observable
import screen.ScreenNavigator

/**
 * The view model of the reply screen (DISCUSSION_COMMENT): sends a reply to the topic or a
 * comment on a reply of a discussion.
 */
class ReplyFragment(
    val router: ScreenNavigator,
    val useCase: ContentApi
) : TaskViewModel() {

    var discussion: DiscussionSummary? = null
    var replyingTo: ForumPost? = null

    /** Emits whether the reply was posted. */
    val sendTask: TaskViewModel.Task<MessageBody, Boolean> = createTask { body: MessageBody ->
        val discussion = discussion ?: return@createTask Observable.error(IllegalStateException("A reply without its discussion"))
        // Replies to the topic have no parent post; comments name the reply they answer.
        val parentId = replyingTo?.takeIf { it.kind != 1 }?.answerId
        useCase.submitResult(MessageDataHolder(discussion.discussionId.toInt(), parentId, body))
    }
}
