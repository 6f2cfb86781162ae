package app.messages2

import app.task.TaskViewModel
import app.course.messages.MessageItem as MessageItemViewModel
import app.messages.model.MessageBody
import app.account.GradesApi
import screen.ScreenNavigator

class MessageReplyViewModel(
    val state: State = State(),
    val router: ScreenNavigator,
    val useCase: GradesApi
) : TaskViewModel() {
    /**
     * Send task: takes a message with its reply and yields a Pair<Boolean, Int?>, built by
     * SendReplyLambda.
     */
    val stateFlow: TaskViewModel.Task<MessageAndReplyBody, Pair<Boolean, Int?>> = createTask(
        observableFactory = SendReplyLambda(this)
    )

    /**
     * Holds the message being replied to; null until set.
     */
    data class State(
        var message: MessageItemViewModel? = null
    )

    data class MessageAndReplyBody(val message: MessageItemViewModel, val reply: MessageBody)

    companion object {
        /** The argument under which the id of a sent reply goes back to the messages tab. */
        const val SENT_MESSAGE_ID = "MessageReplyViewModel.sentMessageId"
    }
}
