package app.answers

import app.course2.AnswerField

/** Orders of answer fields. */
object AnswerMappers {

    /** By each field's position, as the order question's answers are numbered; none counts as 0. */
    @JvmField
    val ANSWER_MAPPER: Comparator<AnswerField> = compareBy { it.position ?: 0 }
}
