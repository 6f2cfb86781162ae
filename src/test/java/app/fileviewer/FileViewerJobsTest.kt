package app.fileviewer

import android.webkit.WebView
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.openCourse
import com.ixnolor.android.AppStart.Companion.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import app.webviewer.FileViewerFragment
import android.os.Looper
import androidx.media3.common.Player
import java.time.Duration
import app.pelveto.PelveToFragment
import app.viewer.error.ViewerErrorFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import webview.UserAgentFragment

/** A course's shared file opens in the unified file viewer (a document through the web document viewer); a link in it opens in a web view of its own. */
class FileViewerJobsTest : AppStart() {


    @Test
    fun aSharedDocumentOpensInTheFileViewerAndItsLinkInAWebViewOfItsOwn() {
        val activity = start()
        activity.signIn("tom", "teach456")
        val root = activity.window.decorView
        activity.openCourse("First Aid Basics")
        waitUntil { root.findText("checklist.pdf") != null }
        root.tap("checklist.pdf")

        waitUntil { activity.supportFragmentManager.all().any { it is UnifiedFileViewerFragment && it.view != null } }
        waitUntil { activity.supportFragmentManager.all().any { it is UserAgentFragment && it.view != null } }
        val web = activity.supportFragmentManager.all().filterIsInstance<UserAgentFragment>().single().viewModel.state.webView as WebView
        waitUntil { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("checklist.pdf"))

        // A link the user taps there to open in a new window shows in a web view of its own.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://www.school.example/help"))
        shadowOf(web).webChromeClient.onCreateWindow(web, false, true, null)
        waitUntil { activity.supportFragmentManager.all().any { it is FileViewerFragment && it.view != null } }
        val link = activity.supportFragmentManager.all().filterIsInstance<FileViewerFragment>().single().viewModel.state.webView!!
        assertEquals("https://www.school.example/help", shadowOf(link).lastLoadedUrl)
        // Its toolbar's refresh button loads the page again.
        activity.supportFragmentManager.all().filterIsInstance<FileViewerFragment>().single().requireView()
            .findViewById<ToolbarTop>(R.id.toolbar_top).rightButton.performClick()
        assertEquals(1, shadowOf(link).reloadInvocations)
        activity.drawScreen()
    }

    @Test
    fun aSharedVideoThatFailsToLoadLoadsOnRetryOnceTheStandInServesIt() {
        // The player fetches the file itself: this test's HTTP connections go through the stand-in, as the API client's do.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "${server!!.listeningPort}")
        server!!.state.unservedMedia.add("packing.avi")
        try {
            val activity = start()
            activity.signIn("noa", "watch135")
            activity.openCourse("Packing Basics")
            activity.tap("packing.avi")
            // The player's failure shows the viewer's error page; once the file is served, its retry plays it.
            // The player retries the failed load on the host's clock, which runs on only as the test moves it.
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); activity.supportFragmentManager.all().any { it is ViewerErrorFragment && it.view != null } }
            server!!.state.unservedMedia.remove("packing.avi")
            activity.supportFragmentManager.all().filterIsInstance<ViewerErrorFragment>().single().binding.buttonRetry.performClick()
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); activity.supportFragmentManager.all().filterIsInstance<PelveToFragment>().singleOrNull()?.getPlayer()?.playbackState == Player.STATE_READY }
        } finally {
            server!!.state.unservedMedia.remove("packing.avi")
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
        }
    }
}
