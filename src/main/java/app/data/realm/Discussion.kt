/*
 * Realm-persisted discussion exposed through the Item interface, with private fields backing the
 * interface getters and setters. Replies are kept in a RealmList of DiscussionReply, handed out as
 * a copied ItemNode list and replaced as a whole by setChildren. Linked Realm objects are stored
 * by their concrete type and returned through safe casts, so one that does not implement the
 * requested interface reads as null.
 */
package app.data.realm

import app.content.UnitItem
import app.course.AttachmentDb
import app.messages.Recipient
import message.RealmLink
import app.persistence.TagRow
import io.realm.RealmList
import io.realm.RealmObject
import model.Extra
import model.Item
import model.ItemExtras
import model.ItemNode
import model.Visibility

/**
 * Open so Realm can generate its proxy subclass; on a managed instance every setter must run
 * inside a write transaction.
 */
open class Discussion : RealmObject(), Item {

    private var id: Int = 0
    override fun getId() = id

    private var position: Int? = null
    override fun setPositionValue(position: Int?) {
        this.position = position
    }

    private var title: String? = null
    override fun getTitle() = title

    private var subtitle: String? = null

    private var body: String? = null
    override fun getBody() = body

    private var draft: String? = null
    override fun getKind() = draft

    override fun setDraft(draft: String?) {
        this.draft = draft
    }

    private var url: String? = null
    override fun getUrl() = url
    override fun setUrl(url: String?) {
        this.url = url
    }

    private var pinned: Boolean? = null
    override fun isEnabled(): Boolean? = pinned

    private var kindName: String? = null
    override fun getContent(): String? = kindName
    override fun setContent(content: String?) {
        this.kindName = content
    }

    private var replies: RealmList<DiscussionReply> = RealmList()
    override fun getItems(): MutableList<ItemNode> {
        // A new list is built on each call, so changing it leaves replies untouched; the cast
        // always succeeds because DiscussionReply implements ItemNode.
        return replies.map { reply -> reply as ItemNode }.toMutableList()
    }

    override fun setChildren(list: MutableList<ItemNode>?) {
        // A null list leaves no replies. A node that is not a DiscussionReply makes the cast below
        // throw after this clear, which leaves replies empty.
        replies.clear()
        if (list != null) {
            replies.addAll(list.map { node -> node as DiscussionReply })
        }
    }

    private var author: Message2? = null

    private var createdAt: Long? = null
    override fun getCreated() = updatedAt

    override fun setTimestamp(time: Long?) {
        updatedAt = time
    }

    private var updatedAt: Long? = null
    override fun getTimestamp() = createdAt

    private var lastReadAt: Long? = null
    override fun getDeadline(): Long? = lastReadAt

    private var owner : TagRow? = null

    private var status : RealmLink? = null

    private var course : AttachmentDb? = null
    override fun getExtra(): Extra? {
        return owner as? Extra
    }

    override fun getMetadata(): ItemExtras? {
        return author as? ItemExtras
    }

    override fun getOwner(): Recipient? {
        return status as? Recipient
    }

    override fun getAttachment(): UnitItem? {
        return course as? UnitItem
    }

    private var authorName: String? = null
    override fun getAuthorLabel() = authorName

    private var authorKind: String? = null

    override fun getCaption() = subtitle

    override fun getVisibility(): Visibility? {
        // A null authorKind, or a name with no matching constant, makes valueOf throw, and the
        // catch turns that into null.
        return try {
            Visibility.valueOf(authorKind ?: "")
        } catch (t: Throwable) {
            null
        }
    }

    override fun getPriority() = position

}
