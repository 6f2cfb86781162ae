package app.test

import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.questions.QuestionViewHost
import app.test2.TestFragment
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.openUnitOf
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testreport.TestReportFragment
import question.DragDropAnswerBridge
import java.time.Duration

/** Tests and surveys: start, questions, submit, report, against the server stand-in (course Safety Quiz of lena). */
class TestJobsTest : AppStart() {

    /** Signs lena in and opens [unit] of [course] from its unit list, up to its start page. */
    private fun openUnit(unit: String, course: String = "Safety Quiz") = start().apply {
        signIn("lena", "read789")
        openUnitOf(course, unit)
        waitUntil { startPage()?.isResumed == true }
    }

    private fun MainActivity.startPage() = supportFragmentManager.all().filterIsInstance<TestUnitFragment>().firstOrNull { it.view != null }

    private fun MainActivity.testScreen() = supportFragmentManager.all().filterIsInstance<TestFragment>().firstOrNull { it.view != null }

    /**
     * Taps Start with [password] (none when null) until [done]. The player loads a unit a second time when its page is
     * shown while the first load still runs, and the second load's start page replaces the first: a tap the replaced page
     * had not yet handed on is dropped with it, so the page shown then is tapped again (never while the test screen is up).
     */
    private fun MainActivity.tapStart(password: String?, done: () -> Boolean) {
        var tapped: TestUnitFragment? = null
        waitUntil {
            done() || false.also {
                startPage()?.takeIf { it !== tapped && it.isResumed && testScreen() == null }?.let { page ->
                    password?.let { page.binding.passwordInput.setText(it) }
                    page.binding.buttonStart.performClick()
                    tapped = page
                }
            }
        }
    }

    /** Starts the test from its start page with [password] (none when null) and waits for its first question. */
    private fun MainActivity.startTest(password: String?): TestFragment {
        tapStart(password) { testScreen()?.let { question(it, 0) }?.view != null }
        return testScreen()!!
    }

    /** The page showing question [position] (FragmentStateAdapter tags a page "f" + its position). */
    private fun question(test: TestFragment, position: Int) = test.childFragmentManager.findFragmentByTag("f$position")

    /** Waits for question [position], lets [answer] answer it and taps next (or submit on the last one). */
    private fun TestFragment.answer(position: Int, last: Boolean = false, answer: (Fragment) -> Unit) {
        waitUntil { question(this, position)?.isResumed == true }
        val page = question(this, position)!!
        answer(page)
        shadowOf(Looper.getMainLooper()).idle()
        if (last) (page as QuestionViewHost).submitButton!!.clickable()!!.performClick() else requireView().findViewById<android.view.View>(R.id.button_next).performClick()
    }

    /** The view under this one that takes its clicks (the submit button passes its listener on to its inner button). */
    private fun android.view.View.clickable(): android.view.View? = if (hasOnClickListeners()) this
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).clickable() } }

    /** Taps the answer showing [text] once its row is laid out. */
    private fun Fragment.pick(text: String) {
        waitUntil { requireView().findText(text)?.isShown == true }
        requireView().tap(text)
    }

    private fun answers(vararg fields: Pair<String, String>) = AnswersJson().apply {
        _answers = fields.map { (key, value) -> AnswerJson().also { it.key = key; it.value = value } }.toMutableList()
    }

    @Test
    fun aWrongPasswordKeepsTheTestClosed() {
        val activity = openUnit("Locked check")
        activity.tapStart("guess") { activity.startPage()?.binding?.imagePasswordStatus?.isShown == true }
        assertTrue(activity.testScreen() == null)
        assertEquals(null, server!!.state.progressOf(3, 954)["score"])
        activity.drawScreen()
    }

    @Test
    fun aTestAnsweredAndSubmittedIsScoredByTheAppAndRecorded() {
        val activity = openUnit("Safety check")
        val test = activity.startTest("safe-1")
        test.answer(0) { it.requireView().tap("Check for danger and call for help") }
        test.answer(1) { it.requireView().findViewById<EditText>(R.id.edit_text_answer).setText("Apply firm pressure") }
        // The drag-and-drop page's script reports the pairs made through its bridge.
        test.answer(2) { ((it as QuestionViewHost).answerController as DragDropAnswerBridge).idPairsUpdatedByUser("[[\"burn\",\"cool\"],[\"cut\",\"press\"]]") }
        test.answer(3) { } // the order as shown, which is wrong
        // The gap's picker stores the number of the option picked (0: "firmly").
        test.answer(4, last = true) { (it as QuestionViewHost).answerController.question = answers("" to "0") }
        waitUntil { server!!.state.progressOf(3, 951)["answers"] != null }
        val recorded = server!!.state.progressOf(3, 951)
        // Four of the five weighted questions are right: the order is not.
        assertEquals(80.0, (recorded["score"] as Number).toDouble(), 0.001)
        assertEquals("completed", recorded["status"])
        assertTrue(recorded["answers"].toString().contains("Apply firm pressure"))
        activity.drawScreen()
    }

    @Test
    fun aSubmitTheServerRefusesShowsItsError() {
        val activity = openUnit("Spill check", "Spill Response")
        val test = activity.startTest(null)
        // An administrator takes lena out of the course while she takes its test: the platform refuses her result.
        synchronized(server!!.state) { server!!.state.unenroll(server!!.state.user(3), 8100, true) }
        test.answer(0, last = true) { it.pick("Warn others and block the spot") }
        waitUntil { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().any { it.view?.findText(activity.getString(R.string.error_course_access_message)) != null } }
        assertEquals(null, server!!.state.progressOf(3, 8101)["score"])
    }

    @Test
    fun aTimedTestIsSubmittedWhenItsTimeRunsOut() {
        val test = openUnit("Quick timed check").startTest(null)
        waitUntil { question(test, 0)?.isResumed == true }
        question(test, 0)!!.requireView().tap("Check for danger and call for help")
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            server!!.state.progressOf(3, 952)["score"] != null
        }
        assertEquals(100.0, (server!!.state.progressOf(3, 952)["score"] as Number).toDouble(), 0.001)
        ((app.screen.ScreenProvider.instance as access.SnapshotHolder).currentActivity() as MainActivity).drawScreen()
    }

    @Test
    fun aSurveyTakesItsAnswersWithoutRequiringThem() {
        val test = openUnit("Course feedback").startTest(null)
        test.answer(0) { } // the free text is left open
        test.answer(1, last = true) { it.pick("Sure") }
        waitUntil { server!!.state.progressOf(3, 953)["answers"] != null }
        // The Likert row "The pace" (child question 91) is recorded with the scale's second answer, "Sure".
        val likert = (server!!.state.progressOf(3, 953)["answers"] as List<Map<String, Any?>>).first { (it["id"] as Number).toInt() == 9 }
        assertEquals("[{answers={answers=[{key=2, value=on}], childAnswers=[]}, id=91}]", likert["child_answers"].toString())
        // The sent survey may have closed its screen by now.
        ((app.screen.ScreenProvider.instance as access.SnapshotHolder).currentActivity() as MainActivity).drawScreen()
    }

    @Test
    fun aFailedTestShowsItsReportWithTheAppsResultPerQuestion() {
        val activity = openUnit("Burns check", "Burns Refresher")
        val test = activity.startTest(null)
        test.answer(0) { it.pick("Running water") }
        test.answer(1, last = true) { it.pick("One minute") }
        waitUntil { server!!.state.progressOf(3, 1300)["status"] == "failed" }
        assertEquals(50.0, (server!!.state.progressOf(3, 1300)["score"] as Number).toDouble(), 0.001)
        // Back on the start page, the submitted test's report opens with the app's check of each answer given.
        waitUntil { activity.startPage()?.binding?.buttonReport?.isShown == true }
        // It tells when it failed, and the highest score its answers reach.
        waitUntil { activity.startPage()?.binding?.textInfo?.text?.endsWith("\nHighest score: 50.0") == true }
        activity.startPage()!!.binding.buttonReport.performClick()
        fun page() = activity.supportFragmentManager.all().filterIsInstance<TestReportFragment>().firstOrNull { it.view != null }
            ?.let { shadowOf(it.requireView().findViewById<WebView>(R.id.web_report)).lastLoadDataWithBaseURL?.data }
        waitUntil { page() != null }
        assertEquals(listOf("correct", "incorrect"), Regex("class=\"indicator-(\\w+)\"").findAll(page()!!).map { it.groupValues[1] }.toList())
        assertEquals("50%", Regex("<span class=\"score [^\"]*\">\\s*(\\d+%)").find(page()!!)?.groupValues?.get(1))
        activity.drawScreen()
    }

    @Test
    fun aFailedTestThatAllowsARetakeShowsRetryWhichAsksForItsPasswordAgain() {
        val activity = start().apply { signIn("noa", "watch135"); openUnitOf("Retake Practice", null) }
        waitUntil { activity.startPage()?.isResumed == true }
        val page = activity.startPage()!!
        assertTrue(page.binding.buttonRetry.isShown)
        page.binding.passwordInput.setText("again-4")
        page.binding.buttonRetry.performClick()
        assertEquals(listOf("", false), listOf(page.binding.passwordInput.text.toString(), page.binding.buttonStart.isEnabled))
        assertTrue(page.binding.groupPassword.isShown && page.viewModel.state.hasPressedRetry)
    }
}
