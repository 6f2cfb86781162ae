/*
 * Contract for one message: mostly nullable read-only properties, a non-null integer id, and
 * setFolderName, its only mutator, taking a String.
 */
package app.messages

import app.content.UnitItem
import app.recipients.MessageThread

interface Message2 {

    val subject: String?
    val recipient: Recipient?
    fun setFolderName(id: String?)
    val body: String?
    fun getSender(): String?
    val isRead: Boolean?
    val id: Int
    val timestamp: Long?
    val title: String?
    val folder: MessageFolder?
    val preview: String?
    val attachments: UnitItem?
    val thread: MessageThread?
}
