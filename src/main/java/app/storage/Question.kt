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
    override var order: List<Int>? = null

    /**
     * Replaces the stored list instead of appending. Each Answer must be an Option or the cast
     * throws ClassCastException.
     */
    override fun setAnswers(list: List<Answer>) {
        answerOptions.clear()
        answerOptions.addAll(list.map { it as Option })
    }

    override val isRandom: Boolean
        get() = required

    override val children: List<ChildAnswer>
        get() = childAnswers.map { it as ChildAnswer }.toList()

    /**
     * Returns a new list, so mutating it leaves answerOptions unchanged; use setAnswers.
     */
    override val answers: List<Answer>
        get() = answerOptions.map { it as Answer }.toList()

    var answerOptions: RealmList<Option> = RealmList()

    var childAnswers: RealmList<Resource> = RealmList()

    var required: Boolean = false
}
