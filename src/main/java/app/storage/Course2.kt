package app.storage

import app.course2.Answerable
import app.course2.QuestionItem
import app.course2.QuestionType
import app.course2.QuizSettings
import io.realm.RealmObject

/**
 * A stored child question of a Question3. Its three answer sets are stored Question rows; the type
 * is stored by constant name, and a missing or unknown name reads as null.
 */
open class Course2 : RealmObject(), QuestionItem {
    var courseId: Int? = null
    var title: String? = null
    var description: String? = null
    var status: String? = null
    var primaryUnit: Question? = null
    var secondaryUnit: Question? = null
    var tertiaryUnit: Question? = null
    var sequence: Int? = null
    var category: Course? = null
    override var maxAttempts: Int? = null

    override val id: Int?
        get() = courseId

    override val text: String?
        get() = title

    override val hint: String?
        get() = description

    override val type: QuestionType?
        get() = QuestionType.values().firstOrNull { it.name == status }

    override val settings: QuizSettings?
        get() = category

    /** Setting a value that is not a stored Question clears primaryUnit. */
    override var answers: Answerable?
        get() = primaryUnit as? Answerable
        set(value) {
            primaryUnit = value as? Question
        }

    override val distractors: Answerable?
        get() = secondaryUnit as? Answerable

    override val solution: Answerable?
        get() = tertiaryUnit as? Answerable

    override val position: Int?
        get() = sequence
}
