package com.ixnolor.android

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.injection.ServiceRegistry
import app.login.LoginFragment
import app.maintabs.MainTabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.platform.util.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.standin.StandInServer

/** The start and its routes (issue 5): the launcher activity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        private var server: StandInServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0).also { it.appSettings().forEach { (key, value) -> System.setProperty(key, value) } }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
        }

        /** Runs the main looper until [done] holds, while the app's background threads answer. */
        fun waitUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done()) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** Ends the app as a new process would: both Koin applications (the services' singles live on in their module
         * lists until closed) and the event bus, which rides on LocalBroadcastManager's static instance. */
        fun stopApp() {
            stopKoin()
            ServiceRegistry.koinInstance.close()
            LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        }

        fun FragmentActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_container)

        /** Signs in through the login screen: domain, then username and password. */
        fun FragmentActivity.signIn(username: String, password: String) {
            waitUntil { screen() is LoginFragment }
            val view = screen()!!.requireView()
            view.findViewById<android.widget.EditText>(R.id.edit_domain).setText("school")
            shadowOf(Looper.getMainLooper()).idle()
            view.findViewById<View>(R.id.button_domain_submit).performClick()
            waitUntil { view.findViewById<View>(R.id.edit_username).isShown }
            view.findViewById<android.widget.EditText>(R.id.edit_username).setText(username)
            view.findViewById<android.widget.EditText>(R.id.edit_text_password).setText(password)
            shadowOf(Looper.getMainLooper()).idle()
            view.findViewById<View>(R.id.button_login).performClick()
        }
    }

    @After
    fun stop() = stopApp()

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.tabTitles(): List<String> {
        val bar = screen()?.view?.findViewById<BottomNavigationView>(R.id.main_tabs_bar) ?: return emptyList()
        return (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() }
    }

    @Test
    fun freshInstallStartsOnLogin() {
        val activity = start()
        waitUntil { activity.screen() != null }
        assertTrue(activity.screen() is LoginFragment)
    }

    @Test
    fun signedInLandsOnTabsByPermissionAndForcedSignOutReturnsToLogin() {
        val activity = start()
        activity.signIn("anna", "learn123")
        waitUntil { activity.screen() is MainTabsFragment && activity.tabTitles().size == 5 }
        assertEquals(listOf("Courses", "Search", "Messages", "Discussions", "Profile"), activity.tabTitles())

        // The next start of a signed-in app goes straight to the tabs.
        val again = start()
        waitUntil { again.screen() != null }
        assertTrue(again.screen() is MainTabsFragment)

        GlobalContext.get().get<EventBus>().broadcast("com.epignosishq.action.USER_SESSION.FORCE_SIGN_OUT")
        waitUntil { again.screen() is LoginFragment }
    }

    @Test
    fun tabsWithoutPermissionsLeaveOutMessagesAndDiscussions() {
        val activity = start()
        activity.signIn("lena", "read789")
        waitUntil { activity.screen() is MainTabsFragment }
        waitUntil { activity.tabTitles().isNotEmpty() }
        assertEquals(listOf("Courses", "Search", "Profile"), activity.tabTitles())
    }
}
