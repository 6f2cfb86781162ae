package app.question.fillgaps

import android.app.Application
import android.webkit.JavascriptInterface
import app.core.util.ErrorReporter
import app.course2.Answerable
import app.core.util.decodeBase64
import app.model3.ContentItem
import app.model3.ContentSource
import io.reactivex.rxjava3.core.Observable
import util.isRtlLocale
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
    val gapSelections = PublishSubject.create<Int>()
    var contentSource: ContentSource? = null
    var answers: Answerable = AnswersJson()

    private var html: String = ""

    override var question: Answerable?
        get() = answers
        set(value) {
            if (value != null) updateQuestion(value)
        }

    // False only when every gap has an answer and none of them is empty
    override fun isSubmitted(): Boolean {
        // With no content source the count is compared against Int.MAX_VALUE, so the result stays
        // true.
        if (answers.answers.count() == (contentSource?.items?.count() ?: Int.MAX_VALUE)) {
            return answers.answers.any { it.value.isNullOrEmpty() }
        }
        return true
    }

    fun updateQuestion(answerable: Answerable) {
        answers = answerable

        // Fewer answers than gaps is only logged; extra answers, or no content source, pass
        // silently.
        if (answers.answers.count() < (contentSource?.items?.count() ?: 0)) {
            log.reportDebug("Fill the gaps - Provided answers size does not match question gaps size.")
        }
    }

    /**
     * The question's text as a page with tappable gaps: the text is analysed into gaps (kept in
     * contentSource), and each gap becomes a span that calls openGap with its index. The page's
     * setGapContent(index, text) fills a gap with the picked option.
     */
    fun loadQuestionText(): Observable<String> {
        val text = decodeBase64(state?.question?.text)
        return fillGapsHelperFactory.create().search(text).map { source ->
            contentSource = source
            html = buildGapsPage(text, source.items.orEmpty())
            html
        }
    }

    private fun buildGapsPage(text: String, gaps: List<ContentItem>): String {
        val body = StringBuilder()
        var position = 0
        gaps.forEachIndexed { index, gap ->
            // Gaps are in text order; one overlapping the previous starts where that one ended.
            val start = gap.start.coerceIn(position, text.length)
            val end = gap.end.coerceIn(start, text.length)
            body.append(text, position, start)
            body.append("<span class=\"gap\" id=\"gap$index\" onclick=\"Android.openGap(JSON.stringify({gap: $index}))\">&nbsp;</span>")
            position = end
        }
        body.append(text.substring(position))
        val direction = if (isRtlLocale()) "rtl" else "ltr"
        return "<!DOCTYPE html><html dir=\"$direction\"><head>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
            "<style>${htmlConstants.getLabel(true)} .gap { display: inline-block; min-width: 3em; border-bottom: 1px solid; }</style>" +
            "</head><body>$body<script>function setGapContent(i, c) { var e = document.getElementById('gap' + i); if (e) { e.textContent = c; } }</script></body></html>"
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
