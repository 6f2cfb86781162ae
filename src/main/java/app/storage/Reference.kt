/*
 * Realm row exposing InputField. The value property reads and writes url, fileOptions is the
 * attachment when that is a UnitItem, and inputType is kept by name in kind.
 */
package app.storage

import app.course.AttachmentDb
import app.content.UnitItem
import app.course2.InputField
import app.course2.InputType
import io.realm.RealmObject

open class Reference : RealmObject(), InputField {

    override val fileOptions: UnitItem?
        get() = attachment as? UnitItem

    /**
     * An unknown or missing name in kind reads back as null.
     */
    override var inputType: InputType?
        get() = try {
            InputType.valueOf(kind ?: "")
        } catch (e: Throwable) {
            null
        }
        set(e) {
            kind = e.toString()
        }

    override var value: String?
        get() = url
        set(s) {
            url = s
        }

    var attachment: AttachmentDb? = null

    var kind: String? = null

    var url: String? = null
}
