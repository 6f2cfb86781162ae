package app.storage

import app.attachments.AttachmentDb
import app.content.UnitItem
import app.course2.InputField
import app.course2.InputType
import io.realm.RealmObject

open class Reference : RealmObject(), InputField {

    override val settings: UnitItem?
        get() = attachment as? UnitItem

    override val inputType: InputType?
        get() = try {
            // A null or unrecognised kind yields null rather than an exception.
            InputType.valueOf(kind ?: "")
        } catch (e: Throwable) {
            null
        }

    override val value: String?
        get() = url

    override fun setInputType(e: InputType?) {
        // Null is stored as the text "null", which inputType turns back into null.
        kind = e.toString()
    }

    override fun setValue(s: String?) {
        url = s
    }

    var attachment: AttachmentDb? = null

    var kind: String? = null

    var url: String? = null
}
