/*
 * Builds the JSON form of an answer set by converting each answer with toAnswerJson and recursing
 * into every non-null child's own answer set.
 */
package app.mapping.answers

import app.course2.Answerable
import app.mapping.answer.toAnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildAnswerJson

/**
 * The JSON form of an answer set: its answers, order and flag, and each child's answers.
 */
fun Answerable.toAnswersJson(): AnswersJson {
    val source = this
    return AnswersJson().also { json ->
        json._answers = source.answers.map { it.toAnswerJson() }.toMutableList()
        json.order = source.order
        json.isRandom = source.isRandom
        // A null children list gives an empty child list, and null children are skipped.
        json._childAnswers = source.children.orEmpty().filterNotNull().map { branch ->
            ChildAnswerJson().also { child ->
                child.id = branch.id
                // A child with no answer set gets null answers.
                child._answers = branch.answers?.toAnswersJson()
            }
        }.toMutableList()
    }
}
