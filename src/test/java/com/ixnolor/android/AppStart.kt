package com.ixnolor.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.arch.core.internal.FastSafeIterableMap
import androidx.core.content.FileProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.injection.ServiceRegistry
import app.login.LoginFragment
import app.maintabs.MainTabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import server.standin.StandInServer

/** Boots the app's start (MainApplication and MainActivity) against the server stand-in: the base of the job tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppStart {

    companion object {
        var server: StandInServer? = null

        // One server for the test run: the app reads its settings when the Application is created, before a test starts.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Set again for each class: other tests run servers of their own and clear these settings after them.
            (server ?: StandInServer.start(0).also { server = it }).appSettings().forEach { (key, value) -> System.setProperty(key, value) }
        }

        /** Runs the main looper until [done] holds (at most [millis]), while the app's background threads answer. */
        /** Idles the main looper until [done]; a timeout's message carries [why] (what the test saw). */
        fun waitUntil(millis: Long = 20_000, why: () -> Any? = { null }, done: () -> Boolean) {
            val end = System.currentTimeMillis() + millis
            while (!done()) {
                if (System.currentTimeMillis() >= end) throw AssertionError("timed out" + (why()?.let { ": $it" } ?: ""))
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** The view showing [text], anywhere under this one. */
        fun View.findText(text: String): View? = when {
            this is TextView && this.text.toString() == text -> this
            this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
            else -> null
        }

        /** Clicks this view, or the nearest parent that takes clicks (a row takes them, not its texts). */
        fun View.tap() {
            var row = this
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
        }

        /** Taps the view showing [text], anywhere under this one. */
        fun View.tap(text: String) = findText(text)!!.tap()

        /** Taps the row showing [text] on the shown screen, once it is there. */
        fun FragmentActivity.tap(text: String) {
            waitUntil { window.decorView.findText(text)?.isShown == true }
            window.decorView.tap(text)
        }

        /** The screen in the main container, once it is a [T] with its view. */
        inline fun <reified T : Fragment> FragmentActivity.shown(): T {
            waitUntil { (screen() as? T)?.view != null }
            return screen() as T
        }

        /** Taps the course [name] in the list (scrolled to it, [scrollToCourse]): the app opens its first (or last viewed) unit over its details; back shows them. */
        fun FragmentActivity.openCourse(name: String) {
            scrollToCourse(name)
            tap(name)
            shown<unit.UnitFragment>()
            onBackPressedDispatcher.onBackPressed()
            shown<coursedetails.CourseDetailsFragment>()
        }

        /** Scrolls the course list to [course] (from the top again at its end: the server's list may come after the first), opens it ([openCourse]) and taps [unit] in its Units tab (no [unit]: the course's tap opens its unit, once). */
        fun FragmentActivity.openUnitOf(course: String, unit: String?) {
            if (unit == null) return scrollToCourse(course).also { tap(course) }
            openCourse(course)
            waitUntil { findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 }
            findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
            waitUntil { window.decorView.findText(unit) != null || false.also { findViewById<RecyclerView>(R.id.recycler_view_units)?.scrollBy(0, 100) } }
            window.decorView.findText(unit)!!.tap()
        }

        /** Scrolls the course list until [course] shows (from the top again at its end: the server's list may come after the first, in another order). */
        private fun FragmentActivity.scrollToCourse(course: String) = waitUntil(why = { window.decorView.lists().map { "${it.adapter?.itemCount} rows, showing ${it.texts()}" } }) {
            window.decorView.findText(course)?.isShown == true || false.also { window.decorView.lists().forEach { if (it.canScrollVertically(1)) it.scrollBy(0, 200) else it.scrollToPosition(0) } }
        }

        private fun View.texts(): List<String> = (this as? TextView)?.takeIf { it.isShown }?.let { listOf(it.text.toString()) }
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList()

        private fun View.lists(): List<RecyclerView> = listOfNotNull(this as? RecyclerView) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).lists() } } ?: emptyList())

        /** Draws the shown window on a bitmap as a device draws a frame: each view's onDraw and a list's item decorations run. */
        fun FragmentActivity.drawScreen() {
            shadowOf(Looper.getMainLooper()).idle()
            val view = window.decorView
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        }

        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

        fun FragmentActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_container)

        /** Signs in through the login screen: domain, then username and password. */
        fun FragmentActivity.signIn(username: String, password: String) {
            waitUntil { screen() is LoginFragment }
            screen()!!.requireView().logIn(username, password)
        }

        /** Fills in and submits the login form shown in this view. */
        fun View.logIn(username: String, password: String) {
            val view = this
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
    fun stop() {
        // Ends the app as a new process would: both Koin applications (the services' singles live on in their module
        // lists until closed) and the event bus, which rides on LocalBroadcastManager's static instance.
        stopKoin()
        ServiceRegistry.koinInstance.close()
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps each authority's roots (this install's folders) in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    internal fun start(): MainActivity = launch().get()

    /** Starts the app's activity, keeping its controller (to send the app to the background). */
    internal fun launch(): ActivityController<MainActivity> {
        // The process lifecycle is one static owner: it forgets the activities and observers of earlier tests' applications
        // and is attached to this one (androidx.startup keeps the initializers it ran, with their application, in a static).
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) -> process.put(name, value) }
        process.lifecycle.put("observerMap", FastSafeIterableMap<Any, Any>())
        val startup = AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }
        if (startup.get(null)?.let { it.javaClass.getDeclaredField("mContext").apply { isAccessible = true }.get(it) } != RuntimeEnvironment.getApplication()) {
            startup.set(null, null)
            AppInitializer.getInstance(RuntimeEnvironment.getApplication()).let { it.javaClass.getDeclaredMethod("discoverAndInitialize").apply { isAccessible = true }.invoke(it) }
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun Any.put(field: String, value: Any) = javaClass.getDeclaredField(field).apply { isAccessible = true }.set(this, value)

    /** Starts the app, signs [username] in and picks the tab titled [title]. */
    internal fun openTab(username: String, password: String, title: String) = start().apply {
        signIn(username, password)
        waitUntil { (screen() as? MainTabsFragment)?.view?.findViewById<BottomNavigationView>(R.id.main_tabs_bar)?.menu?.size() == 5 }
        val bar = screen()!!.requireView().findViewById<BottomNavigationView>(R.id.main_tabs_bar)
        bar.selectedItemId = (0 until 5).map { bar.menu.getItem(it) }.first { it.title == title }.itemId
    }
}
