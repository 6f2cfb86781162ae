/*
 * Realm row exposing NamedEntry, storing its id and name directly.
 */
package app.storage

import app.course2.NamedEntry
import io.realm.RealmObject

open class Category : RealmObject(), NamedEntry {

    override var id: Int? = null

    override var name: String? = null
}
