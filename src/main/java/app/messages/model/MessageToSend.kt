package app.messages.model

import app.messages.MessageRequest
import messaging.RecipientsToSend

/**
 * Message to be sent.
 */
data class MessageToSend(
	var title: String,
	var body: String,
	var attachment_id: Int?,
	var reply_id: Int?,
	var recipients: RecipientsToSend?
) : MessageRequest
