/*
 * Drives the forgot-password flow from the login screen: it enters an email and sends the reset.
 * It then waits for a BriroRixView attached directly under android.R.id.content and checks that
 * its message is the reset-sent string. Dismissal is checked by advancing the main looper's clock
 * until the notice is detached from its parent.
 */
package app.brirorix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import app.login.LoginFragment
import app.ui.passwordreset.PasswordResetFragment
import com.ixnolor.android.AppStart
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The floating in-app notice, shown over the screen after a sent password reset, until dismissed. */
class NoticeJobsTest : AppStart() {

    @Test
    fun aSentPasswordResetIsToldByTheFloatingNoticeUntilDismissed() {
        val activity = start()
        // The LoginFragment cast on the next line needs the login screen to still be shown after
        // this call, which is the case here with an empty password.
        activity.signIn("tom", "")
        (activity.screen() as LoginFragment).requireView().findViewById<View>(R.id.button_forgot_password).performClick()
        val reset = activity.shown<PasswordResetFragment>().requireView()
        reset.findViewById<EditText>(R.id.edit_email).setText("tom@school.example")
        reset.findViewById<View>(R.id.button_send).performClick()

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        waitUntil { content.children.any { it is BriroRixView && it.isShowing } }
        val notice = content.children.filterIsInstance<BriroRixView>().single()
        assertEquals(activity.getString(R.string.reset_instructions_sent), notice.message.toString())
        notice.binding.notificationDismissButton.performClick()
        // The notice slides out (300 ms) before it leaves the screen.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); notice.parent == null }
        activity.drawScreen()
    }
}
