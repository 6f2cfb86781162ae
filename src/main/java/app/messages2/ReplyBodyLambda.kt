/*
 * Builds a MessageBody from the reply field's text, falling back to empty text when there is no
 * editable, and the attachment toolbar's current attachments.
 */
package app.messages2

import app.messages.model.MessageBody

class ReplyBodyLambda(
    private val owner: MessageSingleFragment
) : Function1<@ParameterName("unit") Unit, MessageBody> {
    override operator fun invoke(unit: Unit): MessageBody {
        return with(owner) {
            val text = binding.editTextReply.editableText?.toString() ?: ""
            val attachments = binding.toolbarAttachment.attachments
            MessageBody(text, attachments)
        }
    }

}
