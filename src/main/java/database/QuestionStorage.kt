package database

import app.course2.Question
import app.storage.Question3

/** The stored form of a question: id, texts, type, weight and answers. */
fun Question.toQuestionJson(): Question3 {
    val source = this
    return Question3().apply {
        id = source.id
        title = source.text
        prompt = source.hint
        kind = source.type?.name
        points = source.position
        revision = source.maxAttempts
        answers = source.answers
    }
}
