package app.course2

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

/**
 * Answer-lookup helpers shared by Answerable implementations.
 */
fun Answerable.findAnswerByKey(key: String?): AnswerField? {
    // A null key returns null before any cast; for any other key the receiver must be AnswersJson.
    if (key == null) {
        return null
    }
    (this as AnswersJson).answers.forEach { answer ->
        if (answer.key == key) {
            return answer
        }
    }
    return null
}

/** Splits the answers into those at even and those at odd positions. */
fun Answerable.partitionAnswers(): Pair<List<AnswerField>?, List<AnswerField>?> {
    val odds = ArrayList<AnswerField>()
    val evens = ArrayList<AnswerField>()
    // The first list gets indices 0, 2, 4 and the second gets 1, 3. Five answers split three and
    // two.
    for (i in 0..answers.size - 1 step 2) {
        odds.add(answers[i])
        if (answers.size > i + 1) {
            evens.add(answers[i + 1])
        }
    }
    return Pair(odds, evens)
}
