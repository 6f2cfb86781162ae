package app.storage

import io.realm.RealmObject
import io.realm.o4_2

/** One stored text value, such as a category name. */
open class TextValue : RealmObject(), o4_2 {
    var value: String? = null

    /** The value, which its generated proxy (n4_2) keeps in the column url. */
    override fun f(): String? = value
}
