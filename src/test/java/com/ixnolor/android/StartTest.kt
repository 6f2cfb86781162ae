package com.ixnolor.android

import app.login.LoginFragment
import app.maintabs.MainTabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.platform.util.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The start and its routes: the launcher activity against the server stand-in. */
class StartTest : AppStart() {

    private fun MainActivity.tabTitles(): List<String> {
        // Empty while the screen or its bar is missing, so waits can poll this before the tabs
        // exist.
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

        // The forced sign-out goes through the EventBus from Koin's global context; the app
        // answers by showing login again.
        GlobalContext.get().get<EventBus>().broadcast("com.epignosishq.action.USER_SESSION.FORCE_SIGN_OUT")
        waitUntil { again.screen() is LoginFragment }
    }

    @Test
    fun tabsWithoutPermissionsLeaveOutMessagesAndDiscussions() {
        val activity = start()
        activity.signIn("lena", "read789")
        waitUntil { activity.screen() is MainTabsFragment }
        // The fragment can be in place before its bar has items, hence this second wait.
        waitUntil { activity.tabTitles().isNotEmpty() }
        assertEquals(listOf("Courses", "Search", "Profile"), activity.tabTitles())
    }
}
