package app.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.profile2.ProfileFragment
import app.ui.forgotdomain.ForgotDomainFragment
import app.ui.passwordreset.PasswordResetFragment
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The login screen's jobs (issue: login), through the app's own start against the server stand-in. */
class LoginJobsTest : AppStart() {

    private fun MainActivity.login(): View = (screen() as LoginFragment).requireView()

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
        view.findViewById<EditText>(R.id.edit_email).setText("nobody")
        view.findViewById<View>(R.id.button_send).performClick()
        waitUntil { error.isShown }

        view.findViewById<EditText>(R.id.edit_email).setText("tom@school.example")
        assertFalse(error.isShown)
        view.findViewById<View>(R.id.button_send).performClick()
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
        waitUntil { activity.supportFragmentManager.all().filterIsInstance<ProfileFragment>().firstOrNull()?.view != null }
        activity.supportFragmentManager.all().filterIsInstance<ProfileFragment>().firstOrNull()!!.requireView().findViewById<View>(R.id.sign_out_button).performClick()
        waitUntil { activity.screen() is LoginFragment }
        activity.drawScreen()
    }
}
