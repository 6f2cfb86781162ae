/*
 * Realm-persisted reply held in a Discussion's reply list and exposed as an ItemNode. Private
 * fields back the interface getters, and extra setters write the position, pinned flag, creation
 * time, author kind and course. Linked Realm objects are kept by their concrete type and converted
 * with safe casts in both directions.
 */
package app.data.realm

import app.content.UnitItem
import app.course.AttachmentDb
import app.messages.Recipient
import message.RealmLink
import io.realm.RealmObject
import model.ItemNode

/**
 * Open for Realm's generated proxy subclass; setters on a managed instance need an active write
 * transaction.
 */
open class DiscussionReply : RealmObject(), ItemNode {

    private var id: Int = 0
    override fun getId() = id

    private var content: String? = null
    override fun getContent() = content
    override fun setContent(content: String?) {
        this.content = content
    }

    private var draft: String? = null
    override fun setDraft(draft: String?) {
        this.draft = draft
    }

    override fun getBody() = authorName

    private var pinned: Boolean? = null
    override fun isCompleted(): Boolean? = pinned
    fun setPinnedFlag(pinned: Boolean?) {
        this.pinned = pinned
    }

    private var votes: Int? = null
    override fun getParentId(): Int? = votes

    private var position: Int? = null
    override fun getSortOrder(): Int? = position
    fun setPositionValue(position: Int?) {
        this.position = position
    }

    private var course : AttachmentDb? = null
    override fun getAttachment(): UnitItem? {
        return course as? UnitItem
    }

    fun setCourse(course: UnitItem?) {
        // A UnitItem that is not an AttachmentDb is stored as null, so getAttachment then returns
        // null too; an AttachmentDb round-trips unchanged.
        this.course = course as? AttachmentDb
    }

    private var createdAt: Long? = null
    override fun getTimestamp() = createdAt
    fun setCreatedAt(timestamp: Long?) {
        createdAt = timestamp
    }

    private var updatedAt: Long? = null

    private var status: RealmLink? = null

    override fun getOwner(): Recipient? {
        return status as? Recipient
    }

    private var authorName : String? = null

    private var authorKind: String? = null
    fun setAuthorKindValue(authorKind: String?) {
        this.authorKind = authorKind
    }

    override fun getCaption() = authorKind

    override fun getKind(): String? {
        return draft
    }

    override fun getDeadline(): Long? {
        return updatedAt
    }

}
