/*
 * Converts the course model's questions, answer sets, answer fields and branches into the
 * generated JSON entities, recursing through child questions and branches. Each private converter
 * returns its receiver as it is when it is already the JSON type, and otherwise builds a new
 * entity field by field. Both public converters share toUpdateAnswers, so answer sets, branch
 * answers and sub-question answers all take one path. A null optional answer set or child list
 * stays null in the output, and built lists are mutable.
 */
package questions

import app.course2.AnswerField
import app.course2.Answerable
import app.course2.Branch
import app.course2.Question
import app.course2.QuestionNode
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildAnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionUpdateJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildQuestionJson

/**
 * A test question's answers as they are sent with a unit update: the question's id, its answers
 * and the answers of its child questions.
 */
fun QuestionNode.toQuestionUpdateJson(): QuestionUpdateJson {
    val node = this
    return QuestionUpdateJson().apply {
        id = node.id
        // A question without answers leaves answersJson null rather than sending an empty set.
        answersJson = node.answers?.toUpdateAnswers()
        // Each child recurses into its own update, so the nesting depth is kept; null children
        // give null childAnswers.
        childAnswers = node.children?.map { it.toQuestionUpdateJson() }?.toMutableList()
    }
}

private fun Answerable.toUpdateAnswers(): AnswersJson {
    // An instance that already is AnswersJson is returned as the same object, so later changes to
    // the result also reach the source.
    if (this is AnswersJson) return this
    val source = this
    return AnswersJson().apply {
        _answers = source.answers.map { it.toAnswerJson() }.toMutableList()
        order = source.order
        isRandom = source.isRandom
        // A null branch list and null entries are dropped: children [b1, null] gives one child
        // answer.
        _childAnswers = source.children.orEmpty().filterNotNull().map { it.toChildAnswerJson() }.toMutableList()
    }
}

private fun AnswerField.toAnswerJson(): AnswerJson {
    if (this is AnswerJson) return this
    val source = this
    return AnswerJson().apply {
        // The JSON key is never null: orEmpty replaces a null key.
        key = source.key.orEmpty()
        value = source.value
        type = source.isEnabled
        points = source.position
        text = source.label
    }
}

private fun Branch.toChildAnswerJson(): ChildAnswerJson {
    if (this is ChildAnswerJson) return this
    val source = this
    return ChildAnswerJson().apply {
        id = source.id
        _answers = source.answers?.toUpdateAnswers()
    }
}

/** A question as the server sends it, with its child questions, so answers can be set on a copy. */
fun Question.toRecipientJson(): QuestionJson {
    val source = this
    return QuestionJson().apply {
        id = source.id
        text = source.text
        hint = source.hint
        type = source.type
        title = source.title
        maxAttempts = source.maxAttempts
        position = source.position
        _answers = source.answers?.toUpdateAnswers()
        // Sub-questions carry only id, text, type and answers; anything they nest below that is
        // not converted.
        _child_questions = source.subQuestions?.map { sub ->
            ChildQuestionJson().apply { id = sub.id; text = sub.text; type = sub.type; _answers = sub.answers?.toUpdateAnswers() }
        }
    }
}
