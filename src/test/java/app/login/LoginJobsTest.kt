package app.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.maintabs.MainTabsFragment
import app.profile2.ProfileFragment
import app.ui.forgotdomain.ForgotDomainFragment
import app.ui.passwordreset.PasswordResetFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnolor.android.StartTest
import com.ixnolor.android.StartTest.Companion.screen
import com.ixnolor.android.StartTest.Companion.signIn
import com.ixnolor.android.StartTest.Companion.stopApp
import com.ixnolor.android.StartTest.Companion.waitUntil
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The login screen's jobs (issue: login), through the app's own start against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartTest.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }

    @After
    fun stop() = stopApp()

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.login(): View = (screen() as LoginFragment).requireView()

    /** The profile tab, in any nested fragment manager. */
    private fun FragmentManager.profile(): ProfileFragment? =
        fragments.firstNotNullOfOrNull { it as? ProfileFragment ?: if (it.isAdded) it.childFragmentManager.profile() else null }

    @Test
    fun wrongPasswordShowsErrorAndEmptyFieldDoesNothing() {
        val activity = start()
        activity.signIn("tom", "")
        val view = activity.login()
        assertFalse(view.findViewById<View>(R.id.button_login).isEnabled)
        assertFalse(view.findViewById<View>(R.id.layout_error).isShown)

        view.findViewById<EditText>(R.id.edit_text_password).setText("wrong")
        view.findViewById<View>(R.id.button_login).performClick()
        waitUntil { view.findViewById<View>(R.id.layout_error).isShown }
        assertTrue(view.findViewById<TextView>(R.id.text_error).text.isNotEmpty())
        assertTrue(activity.screen() is LoginFragment)
    }

    @Test
    fun forgotPasswordAnswersKnownAndUnknownAccounts() {
        val activity = start()
        activity.signIn("tom", "")
        activity.login().findViewById<View>(R.id.button_forgot_password).performClick()
        waitUntil { activity.screen() is PasswordResetFragment }
        val view = activity.screen()!!.requireView()
        val error = view.findViewById<View>(R.id.text_error)
        view.findViewById<EditText>(R.id.edit_email).setText("nobody")
        view.findViewById<View>(R.id.button_send).performClick()
        waitUntil { error.isShown }

        view.findViewById<EditText>(R.id.edit_email).setText("tom@school.example")
        assertFalse(error.isShown)
        view.findViewById<View>(R.id.button_send).performClick()
        waitUntil { activity.screen() !is PasswordResetFragment }
        assertFalse(error.isShown)
    }

    @Test
    fun forgotDomainOpensItsHelp() {
        val activity = start()
        waitUntil { activity.screen() is LoginFragment }
        activity.login().findViewById<View>(R.id.button_forgot_domain).performClick()
        waitUntil { activity.screen() is ForgotDomainFragment }
    }

    @Test
    fun signingOutFromProfileReturnsToLogin() {
        val activity = start()
        activity.signIn("tom", "teach456")
        waitUntil { activity.screen() is MainTabsFragment }
        val bar = activity.screen()!!.requireView().findViewById<BottomNavigationView>(R.id.main_tabs_bar)
        waitUntil { bar.menu.size() == 5 }
        bar.selectedItemId = 4
        waitUntil { activity.supportFragmentManager.profile()?.view != null }
        activity.supportFragmentManager.profile()!!.requireView().findViewById<View>(R.id.sign_out_button).performClick()
        waitUntil { activity.screen() is LoginFragment }
    }
}
