package app.storage

import app.course2.Period
import io.realm.RealmObject
import storage.UnitVideoSourceDb

/** A unit's stored video sources: the low-quality one starts the Period, the high-quality one ends it. */
open class TextPair : RealmObject(), Period {
    var low: UnitVideoSourceDb? = null

    var high: UnitVideoSourceDb? = null

    override val start: UnitVideoSourceDb?
        get() = low

    override val end: UnitVideoSourceDb?
        get() = high
}
