/*
 * Realm row exposing MediaLink, whose mediaUrl reads the stored text field.
 */
package app.storage

import app.course2.MediaLink
import io.realm.RealmObject

open class Label : RealmObject(), MediaLink {

    override val mediaUrl: String?
        get() = text

    @Suppress("unused")
    var text: String? = null
}
