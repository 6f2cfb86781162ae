/*
 * Runs the app against the local server's state to check the screens that the server's answers
 * raise: the terms after sign-in, along both the accept and the reject path, and the update screen
 * when the server flags the client as too old. Each test changes the server's user record or flag
 * before acting, then waits for the resulting screen. terms() advances the main looper itself
 * while it waits for a resumed TermsFragment.
 */
package app.terms

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.client.upgrade.ClientTooOldFragment
import app.login.LoginFragment
import app.maintabs.MainTabsFragment
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The screens the platform's answers raise over the tabs: the terms to accept, and an app too old to be served. */
class TermsJobsTest : AppStart() {

    @Test
    fun termsShowTheServersTextAndAcceptingGoesOnToTheTabs() {
        (server!!.state.user(1) as MutableMap)["terms_accepted"] = false
        val activity = start()
        activity.signIn("anna", "learn123")
        val terms = terms(activity)
        // The terms text is loaded as data into the web view held in the view model's state, so
        // lastLoadDataWithBaseURL carries the server's text.
        val web = terms.viewModel.state.webView!!
        waitUntil { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Do not share your password.") == true }

        terms.requireView().findViewById<View>(R.id.button_accept).performClick()
        // The acceptance reaches the server's user record before the terms screen goes away.
        waitUntil { server!!.state.user(1)["terms_accepted"] == true }
        waitUntil { activity.supportFragmentManager.all().none { it is TermsFragment } }
        assertTrue(activity.screen() is MainTabsFragment)
        activity.drawScreen()
    }

    @Test
    fun aRejectSignsOutAndTheNextSignInShowsTheTermsAgain() {
        (server!!.state.user(1) as MutableMap)["terms_accepted"] = false
        val activity = start()
        activity.signIn("anna", "learn123")
        terms(activity).requireView().findViewById<View>(R.id.button_reject).performClick()
        // Rejecting signs out and leaves the server's terms flag false, so the next sign-in raises
        // the terms again.
        waitUntil { activity.screen() is LoginFragment }

        activity.signIn("anna", "learn123")
        terms(activity).requireView().findViewById<View>(R.id.button_accept).performClick()
        waitUntil { activity.screen() is MainTabsFragment }
        activity.drawScreen()
    }

    /** The terms screen, which follows a sign-in after a second of the main looper's clock. */
    private fun terms(activity: FragmentActivity): TermsFragment {
        // Each check first advances the main looper by 200 ms, so about five checks cover one
        // second, and the fragment must be resumed, not only added.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); activity.supportFragmentManager.all().any { it is TermsFragment && it.isResumed } }
        // single() throws if more than one TermsFragment is present, so a duplicate terms screen
        // fails the test.
        return activity.supportFragmentManager.all().filterIsInstance<TermsFragment>().single()
    }

    @Test
    fun aClientTooOldAnswerShowsTheUpdateScreen() {
        val activity = openTab("tom", "teach456", "Courses")
        waitUntil { activity.window.decorView.findText("First Aid Basics") != null }
        try {
            // From now on the platform refuses this app's version; the next call (the course's shared files) learns it.
            server!!.state.clientTooOld = true
            activity.window.decorView.tap("First Aid Basics")
            waitUntil { activity.screen() is ClientTooOldFragment }
        } finally {
            // The flag lives in the shared server state, so it is reset here even when the wait
            // fails, and later calls are not refused.
            server!!.state.clientTooOld = false
        }
        activity.drawScreen()
    }
}
