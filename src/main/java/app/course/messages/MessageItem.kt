/*
 * Turns a Message2 into a list row by copying its fields into mutable properties, using empty
 * strings, zero, false or inbox when a value is missing, and compares rows by id and sender id.
 */
package app.course.messages

import app.messages.Message2
import app.messages.MessageFolder
import app.recipients.MessageThread

class MessageItem(val message: Message2) {

    var id: Int
    var title: String
    var body: String
    var timestamp: Long
    var senderId: Int
    var senderFirstName: String
    var senderLastName: String
    var avatarUrl: String
    var courseTitle: String?
    var attachmentUrl: String?
    var recipientsText: String
    var recipientGroup: MessageThread?
    var folder: MessageFolder
    var read: Boolean
    var dimmed: Boolean = false

    init {
        id = message.id
        title = message.title ?: ""
        body = message.body.orEmpty()
        message.preview
        read = message.isRead ?: false
        timestamp = message.timestamp ?: 0
        // The sender fields are all read from the message's recipient, so a message without one
        // gets id 0 and empty name parts.
        senderId = message.recipient?.id ?: 0
        senderFirstName = message.recipient?.email ?: ""
        senderLastName = message.recipient?.displayName ?: ""
        avatarUrl = message.recipient?.name ?: ""
        message.attachments?.id
        courseTitle = message.attachments?.title
        attachmentUrl = message.attachments?.subtitle
        // A message without a thread shows "-" as its recipients text.
        recipientsText = message.thread?.summaryText() ?: "-"
        recipientGroup = message.thread
        folder = message.folder ?: MessageFolder.inbox
    }

    /**
     * If both name parts are empty, this returns a single space.
     */
    fun getSenderName() = "$senderFirstName $senderLastName"

    override fun equals(other: Any?): Boolean {
        if (other is MessageItem) {
            // Rows with the same id and senderId count as equal, even if their other fields
            // differ.
            return id == other.id && senderId == other.senderId
        }
        return false
    }
}
