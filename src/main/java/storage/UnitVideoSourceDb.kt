package storage

import app.course2.Category
import io.realm.RealmObject

/** One stored video source of a unit. */
open class UnitVideoSourceDb : RealmObject(), Category {
    var url: String? = null

    override val source: String?
        get() = url
}
