package app.storage

import app.entities.Answer
import app.course2.Answerable
import app.entities.ChildAnswer
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Question : RealmObject(), Answerable {
    // Kept in memory only, not stored by Realm.
    @Ignore
    override var order: List<Int?>? = null

    override val isRandom: Boolean
        get() = required

    override val children: List<ChildAnswer>
        get() = childAnswers.map { it as ChildAnswer }.toList()

    /**
     * Reading returns a new list, so mutating it leaves answerOptions unchanged. Setting replaces
     * the stored list instead of appending; each Answer must be an Option or the cast throws
     * ClassCastException.
     */
    override var answers: List<Answer>
        get() = answerOptions.map { it as Answer }.toList()
        set(list) {
            answerOptions.clear()
            answerOptions.addAll(list.map { it as Option })
        }

    var answerOptions: RealmList<Option> = RealmList()

    var childAnswers: RealmList<Resource> = RealmList()

    var required: Boolean = false
}
