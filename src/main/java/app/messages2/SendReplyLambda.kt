package app.messages2

import app.messages.model.MessageToSend
import app.messages.model.MessageToSendRecipients
import app.messages2.MessageReplyViewModel.MessageAndReplyBody
import io.reactivex.rxjava3.core.Observable

class SendReplyLambda(
    private val owner: MessageReplyViewModel
) : Function1<@ParameterName("messageAndReply") MessageAndReplyBody, Observable<Pair<Boolean, Int?>>> {
    override operator fun invoke(messageAndReply: MessageAndReplyBody): Observable<Pair<Boolean, Int?>> {
        val entity = with(messageAndReply) {
            // The reply keeps the original message's title and points back to it by its id.
            val title = message.title
            val body = reply.text
            val attachments = reply.attachments
            // Only the first attachment's id is sent; it is null when the reply has no
            // attachments.
            val files = attachments.firstOrNull()?.id
            val replyId = message.id
            val recipients = MessageToSendRecipients("", "", "", "", "", false, false)
            MessageToSend(title, body, files, replyId, recipients)
        }
        // The built entity is handed to the use case, and its result is returned.
        return owner.useCase.fetchGradeStatus(entity).map<Pair<Boolean, Int?>> { it }
    }

}
