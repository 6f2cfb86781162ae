package app.storage

import app.course2.AnswerField
import io.realm.RealmObject

open class Option: RealmObject(), AnswerField {

    override val isEnabled: Boolean?
        get() = correct

    /**
     * Key and value start empty, so a new option never reports them as null.
     */
    override var key: String = ""

    override var value: String? = ""

    override val position: Int?
        get() = order

    override val label: String?
        get() = hint

    var correct: Boolean? = null

    var hint: String? = null

    var order: Int? = null
}
