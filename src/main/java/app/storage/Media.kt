/*
 * Realm row exposing CourseBase: slug reads mimeType, createdAt reads size, and settings is stored
 * as a Reference.
 */
package app.storage

import app.course2.CourseBase
import app.course2.InputField
import io.realm.RealmObject

open class Media : RealmObject(), CourseBase {
    override val slug: String?
        get() = mimeType

    override val createdAt: Long?
        get() = size

    /**
     * Setting accepts only a Reference or null; any other InputField throws ClassCastException.
     */
    override var settings: InputField?
        get() = source as? InputField
        set(value) {
            source = value as Reference?
        }

    var source: Reference? = null

    var mimeType: String? = null

    var size: Long? = null
}
