package app.storage

import app.course2.Stateful
import io.realm.RealmObject

/** Stored state of an assignment or unit (UnitDetails.quiz, UnitItem.quiz): a free text and a state name. */
open class StatusInfo : RealmObject(), Stateful {
    var privateText: String? = null

    var type: String? = null

    override val title: String?
        get() = privateText

    override val state: String?
        get() = type
}
