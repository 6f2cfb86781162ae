package app.messages2

import app.messages.model.MessageDraft
import audience.AudienceType
import recipients.RecipientItem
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
            // Only the first attachment is sent; it is null when the reply has no attachments.
            val files = attachments.firstOrNull()
            // The reply goes to the original message's sender (a draft carries no reply id).
            val recipients = mutableListOf(RecipientItem(message.senderId, message.getSenderName(), AudienceType.user))
            MessageDraft(title, body, files, recipients)
        }
        // The built entity is handed to the use case, and its result is returned.
        return owner.useCase.fetchGradeStatus(entity).map<Pair<Boolean, Int?>> { it }
    }

}
