/*
 * Pairs a message item with a reply body into the MessageAndReplyBody that SendReplyLambda turns
 * into a draft addressed to the message's sender.
 */
package app.messages2

import app.course.messages.MessageItem as MessageItemViewModel
import app.messages.model.MessageBody
import app.messages2.MessageReplyViewModel.MessageAndReplyBody

object MessageAndReplyFactory : Function2<@ParameterName("message") MessageItemViewModel, @ParameterName("reply") MessageBody, MessageAndReplyBody> {
    override operator fun invoke(message: MessageItemViewModel, reply: MessageBody) = MessageAndReplyBody(message, reply)

}
