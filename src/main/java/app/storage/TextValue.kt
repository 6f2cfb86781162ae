package app.storage

import io.realm.RealmObject
import io.realm.o4_2

/** One stored text value, such as a category name. */
open class TextValue : RealmObject(), o4_2 {
    var value: String? = null

    /** The url accessor its generated proxy (n4_2) reads from its row. */
    override fun f(): String? = value
}
