package app.course

import app.content.UnitItem
import io.realm.RealmObject

/** A stored attachment of a discussion or reply, read as a UnitItem. */
open class AttachmentDb : RealmObject(), UnitItem {
    override var id: Int? = null

    override var title: String? = null

    override var subtitle: String? = null
}
