package app.messages

import app.content.UnitItem
import app.threads.MessageThread

interface Message2 {

    fun getSubject(): String
    fun getRecipient(): Recipient
    fun setFolderName(id: String)
    fun getBody(): String
    fun getSender(): String
    /**
     * Nullable, as is getTimestamp, so callers must handle null here.
     */
    fun isRead(): Boolean?
    fun getId(): Int
    fun getTimestamp(): Long?
    fun getTitle(): String
    fun getFolder(): MessageFolder
    fun getPreview(): String
    fun getAttachments(): UnitItem
    fun getThread(): MessageThread
}
