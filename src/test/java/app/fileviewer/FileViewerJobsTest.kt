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
        activity.drawScreen()
    }
}
