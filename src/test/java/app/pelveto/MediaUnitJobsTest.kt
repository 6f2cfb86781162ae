package app.pelveto

import app.valtebex.YoutubeUnitFragment
import app.webview.LocalWebViewClient
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Test
import unit.UnitFragment

/** Media units (issue 10): each opened from kai's course details and completed, its file served by the stand-in. */
class MediaUnitJobsTest : AppStart() {

    /** Signs kai in and opens [unit] from the units tab of [course]. */
    private fun openUnit(course: String, unit: String) = start().apply {
        signIn("kai", "play246")
        tap(course)
        waitUntil { findViewById<TabLayout>(R.id.tabs)?.tabCount == 2 }
        findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        tap(unit)
    }

    /** The stand-in's completion status of kai's unit [unitId] in course [courseId]. */
    private fun status(courseId: Int, unitId: Int) = server!!.state.let { it.unit(it.user(8), courseId, unitId)["completion_status"] }

    /** The unit's own fragment in the player, once its view is there. */
    private inline fun <reified T> UnitFragment.page(): T {
        waitUntil { childFragmentManager.all().any { it is T && it.view != null } }
        return childFragmentManager.all().first { it is T } as T
    }

    @Test
    fun anAudioUnitPlaysItsDownloadedFileAndIsCompletedByItsCheckbox() {
        val activity = openUnit("Listening Skills", "A steady tone")
        val player = activity.shown<UnitFragment>().page<PelveToFragment>()
        // The tone is fetched from the stand-in, stored and played: one second long.
        waitUntil { player.getPlayer()?.duration == 1000L }
        activity.tap("Complete")
        waitUntil { status(81, 811) == "completed" }
    }

    @Test
    fun aYoutubeUnitLoadsItsPlayerPageAndCompletesByItsTime() {
        val activity = openUnit("Customer Calls", "Answering the phone")
        val page = activity.shown<UnitFragment>().page<YoutubeUnitFragment>()
        assertEquals("M7lc1UVf-VE", page.getSourceUrl())
        // Robolectric loads no page: the player page's start is reported to the web view's client here.
        waitUntil { page.viewModel.state.webView?.webViewClient is LocalWebViewClient }
        page.viewModel.state.webView!!.let { it.webViewClient.onPageStarted(it, null, null) }
        waitUntil { status(83, 831) == "completed" }
    }
}
