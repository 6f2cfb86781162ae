package app.storage

import app.course2.AnswerField
import app.course2.Answerable
import app.course2.Branch
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Question : RealmObject(), Answerable {
    // Kept in memory only, not stored by Realm.
    @Ignore
    override var order: List<Int?>? = null

    override val isRandom: Boolean
        get() = required

    override val children: List<Branch>
        get() = childAnswers.map { it as Branch }.toList()

    /**
     * Reading returns a new list, so mutating it leaves answerOptions unchanged. Setting replaces
     * the stored list instead of appending; each AnswerField must be an Option or the cast throws
     * ClassCastException.
     */
    override var answers: List<AnswerField>
        get() = answerOptions.map { it as AnswerField }.toList()
        set(list) {
            answerOptions.clear()
            answerOptions.addAll(list.map { it as Option })
        }

    var answerOptions: RealmList<Option> = RealmList()

    var childAnswers: RealmList<Resource> = RealmList()

    var required: Boolean = false
}
