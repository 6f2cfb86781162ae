/*
 * Drives the whole app through account jobs: it adds a second account through the login pop-up,
 * switches and removes accounts in the switch sheet, signs out, signs in through an SSO domain's
 * web page and picks the dark appearance. Screens are found by scanning the fragment managers, and
 * each step waits on a condition rather than on a fixed delay because loads finish asynchronously.
 * The SSO test posts the sign-in straight to the local HTTP server and passes the redirect to the
 * web view's client, since a Robolectric WebView loads no pages.
 */
package app.profile2

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import access.SnapshotHolder
import app.listing.ListSettings
import app.listing.SortDirection
import app.login.LoginFragment
import app.loginpopup.LoginPopupFragment
import app.maintabs.MainTabsFragment
import app.screen.ScreenProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.logIn
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.application.ui.ThemeChangeSnapshotActivity
import login.SsoLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The saved accounts' jobs: adding one through the login pop-up, switching, removing by swipe, signing out; SSO login. */
class AccountsJobsTest : AppStart() {

    /**
     * A ProfileFragment left without a view is skipped, so after the tabs restart this returns the
     * new profile or null.
     */
    private fun MainActivity.profile() = supportFragmentManager.all().filterIsInstance<ProfileFragment>().firstOrNull { it.view != null }

    private fun MainActivity.openProfile(name: String): ProfileFragment {
        // The bar is looked up again on every call through a lambda, because the tabs fragment,
        // and the bar with it, can be replaced between calls.
        val bar = { (screen() as? MainTabsFragment)?.view?.findViewById<BottomNavigationView>(R.id.main_tabs_bar) }
        waitUntil { bar()?.menu?.children?.any { it.title == "Profile" } == true }
        // Setting selectedItemId selects the tab as a tap would, and the item is found by its
        // title rather than by a fixed id.
        bar()!!.selectedItemId = bar()!!.menu.children.first { it.title == "Profile" }.itemId
        // The wait is for the expected display name, which confirms which user is signed in and
        // not just that the tab opened.
        waitUntil { profile()?.view?.findText(name) != null }
        return profile()!!
    }


    /**
     * Only the manager's direct fragments are searched, and only the first DialogFragment among
     * them, so a dialog held in a child manager is not found.
     */
    private fun MainActivity.dialog(): View? = supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view

    /** Swipes the row showing [text] toward the start as a finger would, then taps the button the swipe uncovers. */
    private fun RecyclerView.swipeAndTapButton(text: String) {
        // findText can return a view deep inside the row, so the loop climbs parents up to the
        // direct child of the RecyclerView, whose top and height place the touch.
        var row: View = findText(text)!!
        while (row.parent != this) row = row.parent as View
        val y = row.top + row.height / 2f
        // Each event is followed by a draw into an offscreen bitmap, so swipe work done while
        // drawing runs as it would on screen.
        val frame = Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
        val start = SystemClock.uptimeMillis()
        // Each event uses the same down time and event time, then 16 ms of looper time, about one
        // frame, passes before the list is drawn.
        fun touch(action: Int, x: Float, at: Long) {
            dispatchTouchEvent(MotionEvent.obtain(at, at, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            draw(frame)
        }
        // The finger starts 5 px from the right edge and ten moves each go another 9% of the
        // width. For a 1000 px list the last move sits at 1000 - 5 - 900 = 95 px, and the finger
        // lifts at 10% of the width.
        touch(MotionEvent.ACTION_DOWN, width - 5f, start)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, width - 5f - step * width * 0.09f, start + step * 16)
        touch(MotionEvent.ACTION_UP, width * 0.1f, start + 200)
        // Thirty rounds of 50 ms, 1.5 s in all, let the settle animation finish with its frames
        // drawn.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); draw(frame) }
        val at = SystemClock.uptimeMillis()
        // The second tap lands 10 px from the right edge, where the swipe toward the start left
        // the button uncovered.
        touch(MotionEvent.ACTION_DOWN, width - 10f, at)
        touch(MotionEvent.ACTION_UP, width - 10f, at + 50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun addSwitchRemoveAccountsAndSignOut() {
        val activity = start()
        activity.signIn("tom", "teach456")
        var profile = activity.openProfile("Tom Keller")

        // Alone on the device, the switch button adds an account through the login pop-up.
        profile.binding.switchAccountButton.performClick()
        // The pop-up holds the login form in its child fragment manager, so the test waits for
        // that child's view before filling it in.
        waitUntil { (activity.screen() as? LoginPopupFragment)?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        (activity.screen() as LoginPopupFragment).childFragmentManager.fragments.first().requireView().logIn("lena", "read789")
        // The profile is reopened for the newly added user, and the old ProfileFragment reference
        // is replaced.
        profile = activity.openProfile("Lena Moor")
        // The sign-out label counts the saved accounts, here two.
        waitUntil { profile.binding.signOutButton.text == "Sign out of all 2 accounts" }

        // With two accounts, signing out asks first for all of them; cancelled, both stay.
        profile.binding.signOutButton.performClick()
        waitUntil { activity.dialog()?.findText("Sign out of all 2 accounts?") != null }
        // Cancelling keeps both accounts, which the switch that follows depends on.
        activity.dialog()!!.tap("Cancel")

        // The sheet lists the other account; a tap switches to it and the tabs start again with its user.
        profile.binding.switchAccountButton.performClick()
        // The sheet's list is a RecyclerView that fills asynchronously, hence the wait for the
        // other account's row.
        val list = (profile.bottomSheet!!.getContent() as SwitchAccountSheet).getView() as RecyclerView
        waitUntil { list.findText("tom") != null }
        list.tap("tom")
        // Switching users removes the current profile's view, and waiting for that keeps
        // openProfile from returning the old fragment.
        waitUntil { profile.view == null }
        profile = activity.openProfile("Tom Keller")
        profile.binding.switchAccountButton.performClick()
        val rows = (profile.bottomSheet!!.getContent() as SwitchAccountSheet).getView() as RecyclerView
        waitUntil { rows.findText("lena") != null }

        // A swipe on lena's row uncovers Delete; confirmed, the account leaves the sheet and the device.
        rows.swipeAndTapButton("lena")
        // The Delete uncovered by the swipe opens a confirmation dialog with a Delete of its own,
        // which dialog() finds.
        waitUntil { activity.dialog()?.findText("Delete") != null }
        activity.dialog()!!.tap("Delete")
        // With one account left, the sign-out label drops its count.
        waitUntil { profile.binding.signOutButton.text == "Sign out" }
        waitUntil { rows.findText("lena") == null }
        // The view model's state must list only the remaining account, compared by its kind.
        assertEquals(listOf("tom"), profile.viewModel.state.accounts!!.map { it!!.kind })

        // The switch sheet is dismissed first. With a single account, sign-out goes straight to
        // the login screen without a confirmation, as the next wait checks.
        profile.bottomSheet!!.dismiss(false)
        profile.binding.signOutButton.performClick()
        waitUntil { activity.screen() is LoginFragment }
        activity.drawScreen()
    }

    @Test
    fun ssoDomainSignsInThroughItsLoginPage() {
        val activity = start()
        waitUntil { activity.screen() is LoginFragment }
        val view = activity.screen()!!.requireView()
        view.findViewById<EditText>(R.id.edit_domain).setText("school")
        // The looper is idled so the entered domain is handled before the submit click.
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.button_domain_submit).performClick()
        // The SSO button shows only after the domain has been submitted and answered.
        waitUntil { view.findViewById<View>(R.id.button_login_sso).isShown }
        view.findViewById<View>(R.id.button_login_sso).performClick()
        waitUntil { (activity.screen() as? SsoLoginFragment)?.view != null }
        val container = activity.screen()!!.requireView().findViewById<ViewGroup>(R.id.container_webview)
        // The web view is added to the container at run time, and the shadow's lastLoadedUrl shows
        // which login page the app asked for, built from the entered domain.
        waitUntil { (container.getChildAt(0) as? WebView)?.let { shadowOf(it).lastLoadedUrl } == "https://school.learning.example/sso" }

        // The stand-in's page answers a right sign-in with a redirect, which the web view hands to the app.
        val page = URL("http://127.0.0.1:${AppStart.server!!.listeningPort}/sso").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the server's answer can be read
        // and handed on.
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        page.outputStream.use { it.write("login=lena&password=read789".toByteArray()) }
        // Reading the header sends the POST and waits for the answer.
        val redirect = Uri.parse(page.getHeaderField("Location"))
        val web = container.getChildAt(0) as WebView
        // The redirect is given to the app's own WebViewClient as a main-frame GET redirect, the
        // way a real web view would report it.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // A successful sign-in shows as the main tabs replacing the login flow.
        waitUntil { activity.screen() is MainTabsFragment }
        activity.drawScreen()
    }

    @Test
    fun darkAppearanceSwitchesTheActivityAndStaysAtTheNextStart() {
        // launch gives a controller rather than an activity, so the activity can later be paused,
        // stopped and destroyed.
        val main = launch()
        main.get().signIn("anna", "learn123")
        val profile = main.get().openProfile("Anna Berg")
        // The profile action button opens the sheet of appearance choices.
        profile.binding.profileActionButton.performClick()
        val choices = profile.bottomSheet!!.getContent().getView()

        // The switch turned off and on again stores the light choice, then the system's setting.
        val system = choices.findText("Follow the system") as CompoundButton
        system.performClick()
        system.performClick()
        // The stored setting is read through Koin's global context right after the second click.
        assertEquals(SortDirection.Unspecified, GlobalContext.get().get<ListSettings>().direction)
        shadowOf(Looper.getMainLooper()).idle()
        // Activities started by the earlier clicks are drained from the shadow's queue, so the
        // checks below see only the one that Dark starts.
        while (shadowOf(main.get()).nextStartedActivity != null) continue

        // Dark: the snapshot covers the main activity, which is made again in night mode underneath; once drawn, the snapshot goes.
        choices.tap("Dark")
        // Choosing Dark starts ThemeChangeSnapshotActivity, whose intent is first peeked and then
        // taken with nextStartedActivity to build it.
        waitUntil { shadowOf(main.get()).peekNextStartedActivity() != null }
        val snapshot = Robolectric.buildActivity(ThemeChangeSnapshotActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        // Each failed check idles the looper for 100 ms, and false.also returns false after
        // idling, so the snapshot gets looper time until it finishes.
        waitUntil { snapshot.get().isFinishing || false.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, main.get().delegate.localNightMode)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(View.GONE, (ScreenProvider.instance as SnapshotHolder).currentActivity()!!.findViewById<View>(R.id.image_screen_before_theme_change).visibility)

        // A new start of the app is dark from the beginning.
        snapshot.destroy()
        // All activities are torn down and the Application's onCreate runs again, so the next
        // launch must read the stored dark choice on its own.
        main.pause().stop().destroy()
        stop()
        RuntimeEnvironment.getApplication().onCreate()
        val restarted = launch()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, restarted.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        restarted.pause().stop().destroy()
        // The default night mode is process-wide static state in AppCompatDelegate, so it is reset
        // to keep later tests out of night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }
}
