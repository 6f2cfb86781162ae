package app.util2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.core.util.ChartDataSource
import app.course2.Answerable
import app.injection.ServiceRegistry
import app.platform.QuestionAnswersValidator
import app.platform.QuestionContext
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import io.reactivex.rxjava3.core.Observable
import org.robolectric.annotation.Config
import services.ServiceModules

/** The scoring rules of each question type (AnswerValidator) and the weighted score (QuestionScorer), as services.ServiceModules joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuestionScorerTest {

    private lateinit var validator: QuestionAnswersValidator
    private lateinit var scorer: ChartDataSource
    private val moshi = Moshi.Builder().build()

    @Before
    fun startKoinModules() {
        ServiceRegistry.config = AppConfig()
        ServiceRegistry.koinInstance = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(ServiceModules.modules)
        }
        validator = ServiceRegistry.koinInstance.koin.get()
        scorer = ServiceRegistry.koinInstance.koin.get()
    }

    @After
    fun stop() = stopKoin()

    private val unit by lazy {
        moshi.adapter(CourseUnitJson::class.java).fromJson("""{"id": 1, "type": "Test", "questions_plaintext": [
            {"id": 1, "type": "MultipleOne", "weight": 2, "correct_answers": {"answers": [{"key": "a", "value": "on"}, {"key": "c", "value": "on"}]}},
            {"id": 2, "type": "FreeText", "weight": 3, "options": {"limit": 2}, "correct_answers": {"answers": [
                {"value": "pressure", "points": 1, "type": true}, {"value": "bandage", "points": 1, "type": true}, {"value": "water", "points": 1, "type": false}]}},
            {"id": 3, "type": "DragAndDrop", "weight": 1, "correct_answers": {"answers": [{"key": "burn"}, {"value": "cool"}, {"key": "cut"}, {"value": "press"}]}},
            {"id": 4, "type": "Order", "weight": 1, "correct_answers": {"answers": [{"key": "call", "points": 2}, {"key": "safe", "points": 1}]}},
            {"id": 5, "type": "Match", "weight": 1, "text": "${"Press {firmly|softly} and {wait|call}.".encode()}"},
            {"id": 6, "type": "LikertScale", "weight": 0},
            {"id": 7, "type": "Random", "weight": 1},
            {"id": 8, "type": "FreeText", "weight": 0, "options": {"limit": 1}, "correct_answers": {"answers": [{"value": "pressure | bandage", "points": 1, "type": true}]}}
        ]}""")!!
    }

    private fun String.encode() = java.util.Base64.getEncoder().encodeToString(toByteArray())

    private fun answers(vararg fields: Pair<String, String>): Answerable =
        moshi.adapter(AnswersJson::class.java).fromJson("{\"answers\": [" + fields.joinToString { "{\"key\": \"${it.first}\", \"value\": \"${it.second}\"}" } + "]}")!!

    private fun right(question: Int, answer: Answerable) =
        validator.checkAnswer(unit.allQuestions!![question - 1], QuestionContext.TEST, answer).await()

    /** The first value, letting the main looper run meanwhile (the gap analysis delivers on it). */
    private fun <T : Any> Observable<T>.await(): T {
        val values = mutableListOf<T>()
        take(1).subscribe { values += it }
        val end = System.currentTimeMillis() + 10_000
        while (values.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        return values.first()
    }

    @Test
    fun eachQuestionTypeJudgesItsAnswerByItsOwnRule() {
        // Multiple choice: every right option checked ("on" or "1") and nothing else.
        assertEquals(true, right(1, answers("c" to "1", "a" to "on", "b" to "")))
        assertEquals(false, right(1, answers("a" to "on")))
        assertEquals(false, right(1, answers("a" to "on", "b" to "on", "c" to "on")))
        // Free text: keywords (whole words, any case) add their points when present as
        // required or absent as forbidden; the answer is right once the points reach the question's limit.
        assertEquals(true, right(2, answers("" to "Pressure first, then a Bandage.")))
        assertEquals(false, right(2, answers("" to "Pressures and bandages with water.")))
        assertEquals(false, right(2, answers("" to "Pressure with water.")))
        // A keyword may name alternatives ("a | b"): either one scores.
        assertEquals(true, right(8, answers("" to "A bandage.")))
        assertEquals(false, right(8, answers("" to "Water.")))
        // Drag and drop: each first item paired with its own second one, in any order of pairs.
        assertEquals(true, right(3, answers("cut" to "", "" to "press", "burn" to "", "" to "cool")))
        assertEquals(false, right(3, answers("burn" to "", "" to "press", "cut" to "", "" to "cool")))
        // Order: the keys in the order of their points.
        assertEquals(true, right(4, answers("safe" to "", "call" to "")))
        assertEquals(false, right(4, answers("call" to "", "safe" to "")))
        // Fill the gaps: each gap's picked option is the one written first.
        assertEquals(true, right(5, answers("" to "0", "" to "0")))
        assertEquals(false, right(5, answers("" to "0", "" to "1")))
        assertEquals(false, right(5, answers("" to "0")))
        // Likert scale answers are always right, random ones never.
        assertEquals(true, right(6, answers()))
        assertEquals(false, right(7, answers()))
    }

    @Test
    fun theScoreIsTheWeightOfTheRightAnswersOverAllWeights() {
        val all = listOf(answers("a" to "on", "c" to "on"), answers("" to "pressure on the bandage"), answers("burn" to "", "" to "cool", "cut" to "", "" to "press"),
            answers("safe" to "", "call" to ""), answers("" to "0", "" to "1"))
        // Right: 2 + 3 + 1 + 1 of the weights 2, 3, 1, 1, 1, 0, 1; the questions past the answers count nothing.
        assertEquals(700f / 9, scorer.fetchSeriesB(unit, all).await(), 0.001f)
        // The reachable score counts the questions not yet answered as right: 2 + 3 + 0 + 1 + 1 + 0 + 1.
        assertEquals(800f / 9, scorer.fetchSeriesA(unit, all.take(2) + answers("cut" to "")).await(), 0.001f)
    }
}
