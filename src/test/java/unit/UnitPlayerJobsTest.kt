package unit

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.webview.LocalWebViewClient
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import org.junit.Test

/** The unit player's completion rules and unit kinds (issue 10, jobs 22-25), from the start against the server stand-in. */
class UnitPlayerJobsTest : AppStart() {

    /** Signs tom in and opens [unit] of [course] from the course's units tab. */
    private fun openUnit(course: String, unit: String) = start().apply {
        signIn("tom", "teach456")
        tap(course)
        waitUntil { findViewById<TabLayout>(R.id.tabs)?.tabCount == 2 }
        findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        tap(unit)
        waitUntil { (screen() as? UnitFragment)?.view != null }
    }

    /** The web view under this view (Robolectric loads no page: a test reports its start to the client itself). */
    private fun View.page(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).page() } }

    @Suppress("UNCHECKED_CAST")
    private fun status(courseId: Int, index: Int) =
        (server!!.state.course(server!!.state.user(2), courseId)["units"] as List<Map<String, Any?>>)[index]["completion_status"]

    @Test
    fun aTimedWebpageUnitCompletesWhenItsTimeIsUpAndTheStandInRecordsIt() {
        val activity = openUnit("Safe Lifting", "Bend your knees")
        waitUntil { activity.window.decorView.page()?.webViewClient is LocalWebViewClient }
        activity.window.decorView.page()!!.let { it.webViewClient.onPageStarted(it, null, null) }
        waitUntil { status(70, 0) == "completed" }
    }
}
