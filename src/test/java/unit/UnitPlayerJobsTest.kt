package unit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.webview.LocalWebViewClient
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.openCourse
import com.ixnolor.android.AppStart.Companion.openUnitOf
import com.ixnolor.android.AppStart.Companion.shown
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The unit player's completion rules and unit kinds, from the start against the server stand-in. */
class UnitPlayerJobsTest : AppStart() {

    /** Signs lena in (the seed's courses of these jobs are hers) and opens [unit] of [course] from the course's units tab (no [unit]: the course's tap opens its unit). */
    private fun openUnit(course: String, unit: String?, opens: Boolean = true) = start().apply {
        signIn("lena", "read789")
        // The course list shows a few rows at a time: it is scrolled on until the course is among them.
        waitUntil { window.decorView.findText(course)?.isShown == true || false.also { window.decorView.lists().forEach { if (it.canScrollVertically(1)) it.scrollBy(0, 200) else it.scrollToPosition(0) } } }
        if (unit == null) tap(course) else {
            openCourse(course)
            waitUntil { findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 }
            findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
            tap(unit)
        }
        if (opens) waitUntil { (screen() as? UnitFragment)?.view != null }
    }

    private fun View.lists(): List<RecyclerView> = listOfNotNull(this as? RecyclerView) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).lists() } } ?: emptyList())

    /** The web view under this view (Robolectric loads no page: a test reports its start to the client itself). */
    private fun View.page(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).page() } }

    /** What a timed-out wait for [unit]'s page saw: the player's phases, the unit's stored downloads, the pages' URLs. */
    private fun seen(activity: androidx.fragment.app.FragmentActivity, unit: Int) = "phases " +
        activity.supportFragmentManager.all().filterIsInstance<UnitContainerFragment>().map { it.viewModel.state.phase?.javaClass?.simpleName } + ", downloads " +
        org.koin.core.context.GlobalContext.get().get<dao.DownloadsDao>().getByUnitId(unit).map { "${it.status} ${it.isDownloaded} ${it.title}" } +
        ", pages " + activity.supportFragmentManager.all().filterIsInstance<app.scorm.unit.UnitEmptyFragment>().map { "${it.view != null} ${it.viewModel.state.url} unit ${it.viewModel.unit?.id} info ${it.viewModel.state.unitInfo?.unitPathFile?.list()?.toList()} ${it.viewModel.state.unitInfo?.scorm?.code}" }

    @Suppress("UNCHECKED_CAST")
    private fun status(courseId: Int, index: Int) =
        (server!!.state.course(server!!.state.user(3), courseId)["units"] as List<Map<String, Any?>>)[index]["completion_status"]

    @Test
    fun aTimedWebpageUnitCompletesWhenItsTimeIsUpAndTheStandInRecordsIt() {
        val activity = openUnit("Safe Lifting", "Bend your knees")
        waitUntil { activity.window.decorView.page()?.webViewClient is LocalWebViewClient }
        activity.window.decorView.page()!!.let { it.webViewClient.onPageStarted(it, null, null) }
        waitUntil { status(70, 0) == "completed" }
        activity.drawScreen()
    }

    @Test
    fun aUnitTheServerHoldsAsCompletedOpensOnADeviceThatNeverDownloadedIt() {
        val activity = openUnit("Posture Review", "Standing tall")
        waitUntil { activity.window.decorView.page()?.webViewClient is LocalWebViewClient }
        activity.drawScreen()
    }

    @Test
    fun anOnlineIframeUnitIsCompletedWithItsCompleteButtonAndTheStandInRecordsIt() {
        val activity = openUnit("Office Ergonomics", "Your chair")
        waitUntil { activity.window.decorView.page()?.webViewClient is LocalWebViewClient }
        activity.window.decorView.page()!!.let { it.webViewClient.onPageStarted(it, null, null) }
        activity.tap("Complete")
        waitUntil { status(74, 0) == "completed" }
        activity.drawScreen()
    }

    @Test
    fun aUnitOfASequentialCourseStaysLockedUntilTheUnitsBeforeItAreCompleted() {
        val activity = openUnit("Forklift Basics", "Drive slowly", opens = false)
        waitUntil { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view?.findText("Complete the previous units first.") != null }
        assertFalse(activity.screen() is UnitFragment)
        activity.drawScreen()
    }

    @Test
    fun aUnitNoLongerInItsCourseLeavesThePlayerWithTheNotFoundMessage() {
        val activity = openUnit("Loading Dock", null, opens = false).apply {
            // The course's tap opens its first unit over its details; back shows its units. Back is pressed right as the course's load
            // arrives (the stand-in answers it once the player shows): the load has filled the pager, the frame that lays it out is to come.
            val player = synchronized(server!!.state) { shown<UnitFragment>() }
            val looper = shadowOf(Looper.getMainLooper())
            val end = System.currentTimeMillis() + 20_000
            while (player.binding.viewPager.adapter == null && System.currentTimeMillis() < end) if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
            onBackPressedDispatcher.onBackPressed()
            waitUntil { findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 }
            findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
            waitUntil { window.decorView.findText("The dock door")?.isShown == true }
        }
        // The instructor takes the unit out of the course after the app stored it.
        synchronized(server!!.state) { server!!.state.removeUnit(8200, 8202) }
        activity.tap("The dock door")
        waitUntil { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().any { it.view?.findText(activity.getString(R.string.unit_error_type_unit_not_found)) != null } }
        waitUntil { activity.screen() is coursedetails.CourseDetailsFragment }
    }

    @Test
    fun aCraftUnitReportsItsCompletionThroughTheAppsBridgeAndTheStandInRecordsIt() {
        val activity = openUnit("Ladder Safety", "Climbing a ladder")
        waitUntil { activity.window.decorView.page()?.webViewClient is LocalWebViewClient }
        activity.window.decorView.page()!!.let { it.webViewClient.onPageStarted(it, "https://craft.school.example/ladder", null) }
        // What the page's postMessage hands to the bridge the app injected ("Android").
        val craft = (activity.screen() as UnitFragment).childFragmentManager.all().filterIsInstance<app.unit3.UnitEmptyFragment>().single()
        craft.state.updateCraftProgress("{\"status\": \"completed\"}")
        waitUntil { status(72, 0) == "completed" }
        waitUntil { activity.window.decorView.findText("Continue")?.isShown == true }
        activity.drawScreen()
    }

    @Test
    fun aScormUnitPlayedOnlineReportsItsCompletionThroughTheAppsBridgeAndTheStandInRecordsIt() {
        val activity = openUnit("Fire Safety", "Using an extinguisher")
        val scorm = { (activity.screen() as UnitFragment).childFragmentManager.all().filterIsInstance<app.scorm.unit.UnitEmptyFragment>().firstOrNull() }
        waitUntil { scorm()?.viewModel?.state?.hostWebView?.let { shadowOf(it).lastLoadedUrl } == "https://school.learning.example/scorm/731/index.html" }
        // What the package's SCORM API hands to the bridge the app added ("Android").
        scorm()!!.viewModel.updateScormProgress("{\"lesson_status\": \"passed\"}")
        waitUntil { status(73, 0) == "completed" }
        activity.drawScreen()
    }

    @Test
    fun aScormPackageUnitIsPlayedFromTheLocalServerAndReportsItsCompletionThroughTheAppsBridge() {
        // Opened once, by the course's tap (its only unit).
        val activity = openUnit("Fire Wardens", null)
        val page = { (activity.screen() as UnitFragment).childFragmentManager.all().filterIsInstance<app.scorm.unit.UnitEmptyFragment>()
            .firstOrNull()?.viewModel?.state?.hostWebView?.let { shadowOf(it).lastLoadedUrl } }
        // The package's SCO, unzipped into the unit's folder, is loaded from the app's local web server.
        waitUntil(why = { seen(activity, 1211) }) { page()?.endsWith("/downloads/121/1211/index.html") == true }
        val html = java.net.URL(page()).readText()
        assertTrue(html, html.contains("Android.updateScormProgress(JSON.stringify({lesson_status: \"passed\"}))"))
        // What that page hands to the bridge.
        val scorm = (activity.screen() as UnitFragment).childFragmentManager.all().filterIsInstance<app.scorm.unit.UnitEmptyFragment>().single()
        scorm.viewModel.updateScormProgress("{\"lesson_status\": \"passed\"}")
        waitUntil { status(121, 0) == "completed" }
        activity.drawScreen()
    }

    @Test
    fun aUnitsNextAndPreviousButtonsMoveBetweenItsPagesAndItsMenuButtonLeavesThePlayer() {
        val activity = start().apply { signIn("noa", "watch135"); openUnitOf("Packing Basics", "Fold the box") }
        val player = activity.shown<UnitFragment>()
        waitUntil { player.currentUnit?.id == 5001 && player.binding.viewPager.adapter?.itemCount == 2 }
        activity.tap("Next")
        waitUntil { player.currentUnit?.id == 5002 }
        activity.tap("Previous")
        waitUntil { player.currentUnit?.id == 5001 }
        assertEquals(View.VISIBLE, player.binding.unitScreen.toolbar.rightButton.visibility)
        player.binding.unitScreen.toolbar.rightButton.performClick()
        activity.shown<coursedetails.CourseDetailsFragment>()
    }
}
