/*
 * Drives the login screen end to end through MainActivity. Each test starts the app, types into
 * the real views it finds by id, and clicks. It then polls with waitUntil until the screen, or the
 * server's state, reaches the result it expects. The helpers share one order of steps: reach the
 * LoginFragment, fill its fields, idle the main looper, then click. One test changes a user's
 * password on the server and restores it in finally, because other tests sign in with that
 * account.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.injection.ServiceRegistry
import app.loginpopup.LoginPopupFragment
import app.maintabs.MainTabsFragment
import app.profile2.ProfileFragment
import app.profile2.SwitchAccountSheet
import app.ui.forgotdomain.ForgotDomainFragment
import app.ui.passwordreset.PasswordResetFragment
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.legacy.ui.branch_selector.BranchSelectorSpinner
import com.ixnolor.android.core.application.ui.MainActivity
import courses.adapter.CourseListFragment
import login.SsoLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.NetworkParameters

/** The login screen's jobs, through the app's own start against the server stand-in. */
class LoginJobsTest : AppStart() {

    /**
     * Casts without a check, so it throws unless the current screen is a LoginFragment; callers
     * must already be on the login screen.
     */
    private fun MainActivity.login(): View = (screen() as LoginFragment).requireView()

    /** Types [domain] on the login screen and submits it. */
    private fun MainActivity.submitDomain(domain: String): View {
        // Waits first because login() casts the current screen to LoginFragment.
        waitUntil { screen() is LoginFragment }
        val view = login()
        view.findViewById<EditText>(R.id.edit_domain).setText(domain)
        // Idling the main looper runs any work that setText posted before the click.
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.button_domain_submit).performClick()
        return view
    }

    /**
     * Collects the text of every TextView under this view, depth first in child order. A view that
     * is neither a TextView nor a ViewGroup gives an empty list. This lets a dialog's texts be
     * searched without knowing their ids.
     */
    private fun View.allTexts(): List<String> = (this as? TextView)?.let { listOf(it.text.toString()) }
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allTexts() } } ?: emptyList()

    @Test
    fun wrongPasswordShowsErrorAndEmptyFieldDoesNothing() {
        val activity = start()
        // With an empty password, the login button stays disabled and no error shows, so nothing
        // is sent.
        activity.signIn("tom", "")
        val view = activity.login()
        assertFalse(view.findViewById<View>(R.id.button_login).isEnabled)
        assertFalse(view.findViewById<View>(R.id.layout_error).isShown)

        // Once a password is typed the click goes through; a rejected sign-in shows the error
        // layout with a non-empty message and keeps the login screen.
        view.findViewById<EditText>(R.id.edit_text_password).setText("wrong")
        view.findViewById<View>(R.id.button_login).performClick()
        waitUntil { view.findViewById<View>(R.id.layout_error).isShown }
        assertTrue(view.findViewById<TextView>(R.id.text_error).text.isNotEmpty())
        assertTrue(activity.screen() is LoginFragment)
        activity.drawScreen()
    }

    @Test
    fun forgotPasswordAnswersKnownAndUnknownAccounts() {
        val activity = start()
        activity.signIn("tom", "")
        activity.login().findViewById<View>(R.id.button_forgot_password).performClick()
        waitUntil { activity.screen() is PasswordResetFragment }
        val view = activity.screen()!!.requireView()
        val error = view.findViewById<View>(R.id.text_error)
        assertFalse(view.findViewById<View>(R.id.button_send).isEnabled)
        // An address the server does not know shows the error when sent.
        view.findViewById<EditText>(R.id.edit_email).setText("nobody")
        view.findViewById<View>(R.id.button_send).performClick()
        waitUntil { error.isShown }

        // Editing the field hides the earlier error at once, before any new request.
        view.findViewById<EditText>(R.id.edit_email).setText("tom@school.example")
        assertFalse(error.isShown)
        view.findViewById<View>(R.id.button_send).performClick()
        // A known address leaves the reset screen with no error shown.
        waitUntil { activity.screen() !is PasswordResetFragment }
        assertFalse(error.isShown)
        activity.drawScreen()
    }

    @Test
    fun forgotDomainOpensItsHelp() {
        val activity = start()
        waitUntil { activity.screen() is LoginFragment }
        activity.login().findViewById<View>(R.id.button_forgot_domain).performClick()
        waitUntil { activity.screen() is ForgotDomainFragment }
        activity.drawScreen()
    }

    @Test
    fun signingOutFromProfileReturnsToLogin() {
        val activity = openTab("tom", "teach456", "Profile")
        // The wait is on the ProfileFragment's view, not only on the fragment, because
        // requireView() below needs it.
        waitUntil { activity.supportFragmentManager.all().filterIsInstance<ProfileFragment>().firstOrNull()?.view != null }
        activity.supportFragmentManager.all().filterIsInstance<ProfileFragment>().firstOrNull()!!.requireView().findViewById<View>(R.id.sign_out_button).performClick()
        waitUntil { activity.screen() is LoginFragment }
        activity.drawScreen()
    }

    @Test
    fun pickedBranchSignsInThroughItsHost() {
        val activity = start()
        val view = activity.submitDomain("school")
        val picker = view.findViewById<BranchSelectorSpinner>(R.id.spinner_branch)
        // The branch list fills after the domain is submitted; the wait checks the first item so
        // that setSelection(0) picks "north" and not an empty list.
        waitUntil { picker.isShown && picker.adapter?.getItem(0) == "north" }
        picker.setSelection(0)
        // Read from Koin on each call, because the domain held in NetworkParameters changes during
        // the test.
        val domain = { ServiceRegistry.koinInstance.koin.get<NetworkParameters>().getDomain() }
        // Picking a branch hides the picker, and only then are the username and password filled
        // in.
        waitUntil(why = { "${domain()} ${picker.isShown} ${(activity.screen() as LoginFragment).screenState}" }) { !picker.isShown }
        view.findViewById<EditText>(R.id.edit_username).setText("lena")
        view.findViewById<EditText>(R.id.edit_text_password).setText("read789")
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.button_login).performClick()
        waitUntil { activity.screen() is MainTabsFragment }
        // The picked branch comes before the submitted domain: "north" and "school" give
        // "north-school.learning.example".
        assertEquals("north-school.learning.example", domain())
    }

    @Test
    fun unknownDomainShowsErrorAndStaysOnDomainStep() {
        val activity = start()
        val view = activity.submitDomain("nowhere-college")
        // An unknown domain keeps the domain step: the generic error text shows, the username
        // field stays hidden and the change-domain button is offered.
        waitUntil { view.findViewById<View>(R.id.layout_error).isShown }
        assertEquals("Something went wrong. Please try again.", view.findViewById<TextView>(R.id.text_error).text.toString())
        assertFalse(view.findViewById<View>(R.id.edit_username).isShown)
        assertTrue(view.findViewById<View>(R.id.button_change_domain).isShown)
    }

    @Test
    fun ssoOnlyDomainOpensItsSignInPageAfterSubmit() {
        val activity = start()
        activity.submitDomain("campus")
        // This domain leads to SsoLoginFragment instead of the password fields; the wait needs its
        // view so that the web view container can be looked up.
        waitUntil { (activity.screen() as? SsoLoginFragment)?.view != null }
        val container = activity.screen()!!.requireView().findViewById<ViewGroup>(R.id.container_webview)
        // Polls until the container's first child is a WebView whose last loaded URL, as
        // Robolectric's shadow records it, is the domain's SSO page.
        waitUntil { (container.getChildAt(0) as? WebView)?.let { shadowOf(it).lastLoadedUrl } == "https://campus.learning.example/sso" }
    }

    @Test
    fun savedAccountWhoseSwitchFailsShowsTheError() {
        val activity = openTab("tom", "teach456", "Profile")
        waitUntil { activity.supportFragmentManager.all().filterIsInstance<ProfileFragment>().firstOrNull()?.view != null }
        activity.supportFragmentManager.all().filterIsInstance<ProfileFragment>().first().requireView().findViewById<View>(R.id.sign_out_button).performClick()
        waitUntil { (activity.screen() as? LoginFragment)?.view?.findViewById<View>(R.id.text_switch_account)?.isShown == true }
        // tom's password changes on the server: the saved one no longer signs in.
        @Suppress("UNCHECKED_CAST")
        val tom = server!!.state.user(2) as MutableMap<String, Any?>
        // Keeps the old value so that finally restores it even when a wait or an assertion fails.
        val password = tom["_password"]
        tom["_password"] = "changed"
        try {
            val login = activity.screen() as LoginFragment
            login.binding.textSwitchAccount.performClick()
            // The click opens the sheet; its content is a SwitchAccountSheet whose view is the
            // RecyclerView of saved accounts.
            val rows = (login.sheet!!.getContent() as SwitchAccountSheet).getView() as RecyclerView
            waitUntil { rows.findText("tom") != null }
            rows.tap("tom")
            // Looked up on each poll, because the dialog only appears after the switch has failed.
            val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view }
            // Matches by prefix across every text in the dialog, so neither the exact view nor any
            // text that follows matters.
            waitUntil { dialog()?.allTexts()?.any { it.startsWith("The username or password is incorrect.") } == true }
            assertTrue(activity.screen() is LoginFragment)
        } finally {
            tom["_password"] = password
        }
    }

    @Test
    fun linkToADomainWhileSignedInOpensItsLoginPopUpAtThePassword() {
        // launch() returns a controller and not just the activity, so that a new intent can be
        // delivered to the same activity later.
        val app = launch()
        val activity = app.get()
        activity.signIn("tom", "teach456")
        // Waits until a course list has loaded, so that the link arrives while signed in.
        waitUntil { activity.supportFragmentManager.all().filterIsInstance<CourseListFragment>().any { it.viewModel.courses.isNotEmpty() } }
        // A view link on the school's host opens LoginPopupFragment at the password step, with the
        // domain already shown.
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://school.learning.example/courses")))
        val popup = { (activity.screen() as? LoginPopupFragment)?.childFragmentManager?.fragments?.firstOrNull()?.view }
        waitUntil { popup()?.findViewById<View>(R.id.edit_username)?.isShown == true }
        val view = popup()!!
        assertEquals("school.learning.example", view.findViewById<TextView>(R.id.text_domain_name).text.toString())
        view.findViewById<EditText>(R.id.edit_username).setText("lena")
        view.findViewById<EditText>(R.id.edit_text_password).setText("read789")
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.button_login).performClick()
        // Waits until the server's userFor, called with no arguments, answers with the login just
        // typed.
        waitUntil { server!!.state.userFor(null, null, null)["login"] == "lena" }
        // The switch goes on to lena's tabs: the pop-up is gone and the course list is hers.
        val courses = { activity.supportFragmentManager.all().filterIsInstance<CourseListFragment>().flatMap { it.viewModel.courses }.map { it.title } }
        waitUntil { activity.screen() is MainTabsFragment && "Manual Handling" in courses() }
        // A course from the first account's list must be gone, so the list was replaced and not
        // merged.
        assertFalse("Team Leadership" in courses())
        activity.drawScreen()
    }
}
