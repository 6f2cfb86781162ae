package app.storage

import io.realm.RealmObject

/** One stored text value, such as a category name. */
open class TextValue : RealmObject() {
    var value: String? = null
}
