package app.storage

import app.entities.Answer
import io.realm.RealmObject

open class Option: RealmObject(), Answer {

    override val isEnabled: Boolean?
        get() = correct

    /**
     * Starts empty because the Answer contract types key as non-null.
     */
    override var key: String = ""

    override var value: String = ""

    override val position: Int?
        get() = order

    override val label: String?
        get() = hint

    var correct: Boolean? = null

    var hint: String? = null

    var order: Int? = null
}
