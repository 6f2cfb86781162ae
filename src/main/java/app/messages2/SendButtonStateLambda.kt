/*
 * Enables the send button and makes it clickable only when the trimmed reply text is non-empty;
 * the field is read again, so the passed text is unused.
 */
package app.messages2

import app.util4.AppUtils

class SendButtonStateLambda(
    private val owner: MessageSingleFragment
) : Function1<@ParameterName("text") String, Unit> {
    override operator fun invoke(text: String) = with(owner.binding) {
        val enable = AppUtils.trimString(editTextReply.editableText.toString()).isNotEmpty()
        toolbarAttachment.buttonSend.isClickable = enable
        toolbarAttachment.buttonSend.isEnabled = enable
    }

}
