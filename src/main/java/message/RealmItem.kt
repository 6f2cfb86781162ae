/*
 * Stores a Message2 as a Realm row whose interface getters read stored fields under other names:
 * subject comes from content, sender from caption, isRead from completed and preview from
 * description. The companion from copies any Message2 into those same fields, so a copied row
 * reads back the same values. Linked objects are kept only when they are also the Realm types, and
 * they are exposed only when they also implement the wanted interface. The folder is stored as its
 * enum name and parsed back on read.
 */
package message

import app.content.UnitItem
import app.messages.Message2
import app.messages.MessageFolder
import app.messages.Recipient
import app.persistence.TagRow
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import app.course.AttachmentDb
import app.recipients.MessageThread

open class RealmItem : RealmObject(), Message2 {
    @PrimaryKey
    override var id: Int = 0
    override var title: String? = null
    override var body: String? = null
    open var caption: String? = null
    open var completed: Boolean? = null
    override var timestamp: Long? = null
    open var content: String? = null
    open var payload: AttachmentDb? = null
    open var owner: RealmLink? = null
    open var metadata: TagRow? = null
    open var description: String? = null
    /**
     * Stored in the column _folder and holds a MessageFolder name or null.
     */
    @RealmField("_folder")
    open var rawKind: String? = null

    override val subject: String?
        get() = content
    override val recipient: Recipient?
        get() = owner as? Recipient
    override fun getSender(): String? =
        caption
    override val isRead: Boolean?
        get() = completed
    override val folder: MessageFolder?
        get() {
            // A null rawKind or a name that MessageFolder does not contain makes valueOf throw,
            // and that yields a null folder instead of an error.
            return try {
                MessageFolder.valueOf(rawKind ?: "")
            } catch (t: Throwable) {
                null
            }
        }
    override val preview: String?
        get() = description

    /**
     * Writes description, so the name set here is the value preview returns afterwards.
     */
    override fun setFolderName(s: String?) {
        description = s
    }

    override val attachments: UnitItem?
        get() = payload as? UnitItem
    override val thread: MessageThread?
        get() = metadata as? MessageThread

    companion object {
        /** A row holding [message], each value in the field its Message2 getter reads. */
        fun from(message: Message2): RealmItem = RealmItem().apply {
            id = message.id
            title = message.title
            body = message.body
            caption = message.getSender()
            completed = message.isRead
            timestamp = message.timestamp
            content = message.subject
            // Attachments, recipients and threads that are not the Realm types become null here
            // instead of being stored.
            payload = message.attachments as? AttachmentDb
            owner = message.recipient as? RealmLink
            metadata = message.thread as? TagRow
            description = message.preview
            rawKind = message.folder?.name
        }
    }
}
