/*
 * Holds the navigator, schedulers and use case for a message folder screen, together with the
 * message list cached between loads. The fragment replaces this list after each fetch and removes
 * deleted messages from it.
 */
package app.mapping2

import app.account.GradesApi
import app.course.messages.MessageItem
import app.messages.MessageFolder
import app.feedback.BaseAnswerState
import scheduling.SchedulerProvider
import screen.ScreenNavigator
import app.task.TaskViewModel

open class MessagesViewModel(
    val router: ScreenNavigator,
    val schedulers: SchedulerProvider,
    val useCase: GradesApi
) : TaskViewModel() {

    var messages = mutableListOf<MessageItem>()

    /**
     * reload and triggeredByUser also go to BaseAnswerState; isCorrect mirrors triggeredByUser,
     * and getWeight is 2 only for the sent folder.
     */
    data class MessagesRefreshParams(
        var reload: Boolean,
        var triggeredByUser: Boolean,
        val folder: MessageFolder,
        val messageIdToFlash: Int? = null
    ) : BaseAnswerState(reload, triggeredByUser) {
        override val isCorrect get() = triggeredByUser
        override fun getWeight() = if (folder === MessageFolder.sent) 2 else 1
    }

    data class DeleteMessageResult(
        val success: Boolean,
        val message: MessageItem
    )
}
