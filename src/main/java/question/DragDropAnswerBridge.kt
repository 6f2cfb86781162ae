/*
 * Holds a drag-and-drop question's answer state and exchanges it with the page's JavaScript.
 * buildAnswersHtml turns the question's answers into tile markup in a stored shuffled order and
 * writes the pairs already made to answerText. The page then reports each change through
 * idPairsUpdatedByUser, which maps the reported key pairs back onto the question's own answers and
 * replaces answers. The question property reads and writes that same answers field, so what the
 * fragment sets is what the page restores, and what the page reports is what the fragment reads.
 */
package question

import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.core.util.ErrorReporter
import app.course2.Answerable
import app.course2.findAnswerByKey
import app.course2.partitionAnswers
import app.mapping.answer.toAnswerJson
import app.question3.QuestionFragmentState
import app.mapping.answers.toAnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import scheduling.SchedulerProvider
import serialization.JsonParser

/**
 * Acts as a bridge object between the JS of the drag and drop.
 */
class DragDropAnswerBridge(
    private val log: ErrorReporter,
    private val jsonSerialization: JsonParser,
    val schedulers: SchedulerProvider
) : QuestionFragmentState() {

    /**
     * Cached tile markup; while it is empty, buildAnswersHtml still has to build it, so the
     * building runs only once.
     */
    var questionText: String = ""

    /**
     * Pairs JSON for the page to restore, set in the same step as questionText.
     */
    var answerText: String = ""

    @Volatile
    var answers: Answerable = AnswersJson()

    override var question: Answerable?
        get() = answers
        set(value) {
            // A null assignment is ignored, so answers never becomes null.
            if (value != null) answers = value
        }

    /**
     * With no state the right side is 0, so any non-empty answers list counts as submitted.
     */
    override fun isSubmitted(): Boolean =
        answers.answers.size != state?.question?.answers?.answers.orEmpty().size

    /**
     * The answer tiles' markup, built once and cached in questionText: the question's answers in
     * a shuffled order that is kept in the answers' order (so it survives recreation), each a div
     * with its key and an even or odd flag. answerText gets the pairs already made, as JSON, for
     * the page to restore.
     */
    fun buildAnswersHtml(): String {
        if (questionText.isEmpty()) {
            val options = state?.question?.answers?.answers.orEmpty()
            // filterNotNull drops null slots, and an empty or missing order is treated as no order
            // yet.
            var order = answers.order?.filterNotNull()
            if (order.isNullOrEmpty()) {
                // Three options may give order [2, 0, 1]; storing it in answers keeps the same
                // layout the next time the markup is built.
                order = (0 until options.size).shuffled()
                answers.order = order
            }
            val html = StringBuilder()
            for (index in order) {
                // An index with no option, as when a stored order is longer than the current list,
                // is skipped rather than failing.
                val option = options.getOrNull(index) ?: continue
                // Parity comes from the option's index in the question, not its display position;
                // the page uses data-odd and data-even to decide which tiles a first pick
                // disables.
                val parity = if (index % 2 == 0) "data-even" else "data-odd"
                // The key is HTML-encoded because it goes into an attribute that the page later
                // matches in selectByDataId.
                html.append("<div class=\"answer\" data-id=\"").append(TextUtils.htmlEncode(option.key.orEmpty()))
                    .append("\" ").append(parity).append("> ").append(option.value).append("</div>")
            }
            questionText = html.toString()
            // Pairs the two partitions row by row; when the second is shorter, a row keeps only
            // the first key, so [a, b] and [c] give [[a, c], [b]].
            val (firstColumn, secondColumn) = answers.partitionAnswers()
            val pairs = firstColumn.orEmpty().mapIndexed { row, answer ->
                listOfNotNull(answer.key, secondColumn.orEmpty().getOrNull(row)?.key)
            }
            answerText = jsonSerialization.toJson2(pairs)
        }
        return questionText
    }

    @JavascriptInterface
    fun idPairsUpdatedByUser(pairsJson: String?) {
        // Any parse or cast failure is only reported as a warning and leaves answers unchanged.
        try {
            val pairs =
                jsonSerialization.fromJson(
                    pairsJson.orEmpty(),
                    List::class.java
                ) as? List<List<String>>

            // A null result, such as from JSON null, also leaves answers as they were.
            pairs?.let { answers = buildAnswersFromIdPairs(it) }
        } catch (throwable: Throwable) {
            log.reportWarning("Could not parse answer id pairs from Javascript: $throwable")
        }
    }

    /**
     * Entries of the result are the question's own answers looked up by key, so keys that match
     * neither partition add nothing.
     */
    private fun buildAnswersFromIdPairs(idPairs: List<List<String>>): Answerable {
        val originalAnswers = state?.question?.answers?.toAnswersJson()

        // Without a question there is nothing to match, so the result is empty but keeps the
        // current order.
        if (originalAnswers == null) {
            val emptyAnswers = AnswersJson()
            emptyAnswers.answers = emptyList()
            emptyAnswers.isRandom = true
            emptyAnswers.order = answers.order
            return emptyAnswers
        } else {
            val partition = originalAnswers.partitionAnswers()
            val odds = AnswersJson()
            odds.answers = partition.first.orEmpty()
            odds.isRandom = true
            val evens = AnswersJson()
            evens.answers = partition.second.orEmpty()
            evens.isRandom = true
            val resolvedAnswers = mutableListOf<AnswerJson>()

            // Each partition is searched with the pair's first key, then its second, and the
            // first-partition match is always added before the second-partition match, whichever
            // tile the user picked first.
            idPairs.forEach { pair ->
                val idByKey = pair.firstOrNull()
                val idByKey2 = if (pair.size > 1) pair[1] else null

                val odd = odds.findAnswerByKey(idByKey) ?: odds.findAnswerByKey(idByKey2)

                odd?.let { resolvedAnswers.add(odd.toAnswerJson()) }

                val even = evens.findAnswerByKey(idByKey) ?: evens.findAnswerByKey(idByKey2)

                even?.let { resolvedAnswers.add(even.toAnswerJson()) }
            }

            val resolved = AnswersJson()
            resolved.answers = resolvedAnswers
            // The random flag and order are carried over, so the stored tile order survives the
            // replacement.
            resolved.isRandom = answers.isRandom
            resolved.order = answers.order
            return resolved
        }
    }
}
