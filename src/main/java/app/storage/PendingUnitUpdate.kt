package app.storage

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/** A unit's result made offline, kept as the JSON the server takes until it is sent (the latest per unit). */
open class PendingUnitUpdate : RealmObject() {
    @PrimaryKey
    var unitId: Int = 0
    var madeAt: Long = 0
    var json: String? = null
}
