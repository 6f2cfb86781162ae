package app.messages.model

import app.messages.MessageRequest
import recipients.Recipients

/**
 * Message to be sent.
 */
data class MessageToSend(
	var title: String,
	var body: String,
	var attachment_id: Int?,
	var reply_id: Int?,
	var recipients: Recipients?
) : MessageRequest
