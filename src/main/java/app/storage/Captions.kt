/*
 * Realm row exposing Group2, whose items is a new list of the stored Caption entries viewed as
 * Ranged.
 */
package app.storage

import app.course2.Ranged
import app.course2.Group2
import io.realm.RealmList
import io.realm.RealmObject

open class Captions : RealmObject(), Group2 {

    override val items: List<Ranged>
        get() = entries.map { it as Ranged }.toList()

    override var enabled: Boolean? = null

    var entries: RealmList<Caption> = RealmList()
}
