package app.storage

import app.course2.Answerable
import app.course2.Branch
import io.realm.RealmObject

/** A stored child answer of a question (Question.childAnswers): an id and its own answer set. */
open class Resource : RealmObject(), Branch {
    override var id: Int = 0

    var answer: Question? = null

    override val answers: Answerable?
        get() = answer
}
