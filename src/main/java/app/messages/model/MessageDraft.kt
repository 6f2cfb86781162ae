/*
 * Mutable draft of a message: title, body, one optional attachment and an editable recipient list.
 */
package app.messages.model

import recipients.RecipientItem
import app.upload.AttachedFileInfo

data class MessageDraft(
	var title: String,
	var body: String,
	var attachmentInfo: AttachedFileInfo?,
	var recipients: MutableList<RecipientItem>
)
