package app.question.fillgaps

import android.app.Application
import android.webkit.JavascriptInterface
import app.core.util.ErrorReporter
import app.course2.Answerable
import app.model3.ContentSource
import app.player.ui.TextProvider
import app.question3.QuestionFragmentState
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import io.reactivex.rxjava3.subjects.PublishSubject
import scheduling.SchedulerProvider
import serialization.JsonParser

class FillGapsViewModel(
    private val log: ErrorReporter,
    private val jsonSerialization: JsonParser,
    private val schedulers: SchedulerProvider,
    private val fillGapsHelperFactory: ContentSource.ContentSourceFactory,
    private val htmlConstants: TextProvider,
    private val application: Application,

    ) : QuestionFragmentState() {
    private val gapSelections = PublishSubject.create<Int>()
    var contentSource: ContentSource? = null
    var answers: Answerable = AnswersJson()

    private var html: String = ""

    override fun getQuestion(): Answerable = answers

    // False only when every gap has an answer and none of them is empty
    override fun isSubmitted(): Boolean {
        // With no content source the count is compared against Int.MAX_VALUE, so the result stays
        // true.
        if (answers.answers.count() == (contentSource?.items?.count() ?: Int.MAX_VALUE)) {
            return answers.answers.any { it.value.isEmpty() }
        }
        return true
    }

    override fun setQuestion(answerable: Answerable) {
        answers = answerable

        // Fewer answers than gaps is only logged; extra answers, or no content source, pass
        // silently.
        if (answers.answers.count() < (contentSource?.items?.count() ?: 0)) {
            log.reportDebug("Fill the gaps - Provided answers size does not match question gaps size.")
        }
    }

    // Called from the page with a JSON object whose first value is the tapped gap's index
    @JavascriptInterface
    fun openGap(value: String?) {
        try {
            // Only a Double first value is used, truncated to Int, e.g. 2.0 selects gap 2; a null
            // argument is parsed as an empty string.
            jsonSerialization.fromJson(value ?: "", Map::class.java)?.let { map ->
                (map.values.firstOrNull() as? Double)?.let { answerId ->
                    gapSelections.onNext(answerId.toInt())
                }
            }
        } catch (e: Throwable) {
            // Any throwable is reported and not rethrown, so it never reaches the page script.
            log.reportException(e, "Could not parse answer id pairs from Javascript.")
        }
    }
}
