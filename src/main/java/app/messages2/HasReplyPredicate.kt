/*
 * True when the reply text holds at least one character; whitespace alone counts, since nothing is
 * trimmed.
 */
package app.messages2

import app.messages2.MessageReplyViewModel.MessageAndReplyBody

object HasReplyPredicate : Function1<@ParameterName("messageAndReplyBody") MessageAndReplyBody, Boolean> {
    override operator fun invoke(messageAndReplyBody: MessageAndReplyBody) = messageAndReplyBody.reply.text.length > 0

}
