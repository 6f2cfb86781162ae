/*
 * Shows SwitchAccountSheet through the Sheet.SheetFactory registered by AppModules.module on a
 * bare AppCompatActivity, then taps the second account's row. The test checks that onAccountClick
 * received that account and that the sheet it dismissed is no longer showing. Koin is started
 * inside the test with the app's modules plus a StateRenderer proxy, and stopped after each test.
 */
package app.profile2

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.media.Sheet
import app.media.StateRenderer
import app.scorm.unit.AppModules
import content.BaseItem
import com.ixnolor.android.AppStart.Companion.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The saved accounts in a sheet, as the login screen and the profile tab show them: the registered
 * sheet factory puts the sheet over the activity, a tap on a row reaches onAccountClick, and the
 * sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwitchAccountSheetTest {

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Each item carries its name in status, which the click callback records; id tells the two
     * items apart, and kind is the same for both.
     */
    private fun account(id: Int, name: String) = object : BaseItem {
        override var isSelected = false
        override val title = name
        override val subtitle: String? = null
        override val kind = "school"
        override val id = id
        override val status = name
    }

    @Test
    fun tapOnAnAccountPicksItAndClosesTheSheet() {
        startKoin { modules(AppModules.module, module {
            // A JDK dynamic proxy implements StateRenderer with no class, and its handler answers
            // every call with null.
            single<StateRenderer> { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StateRenderer::class.java)) { _, _, _ -> null } as StateRenderer }
        }) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<String>()
        // sheet is declared before content so the click lambda can close over it, and it is
        // assigned only when create returns.
        var sheet: Sheet? = null
        val content = SwitchAccountSheet(activity, listOf(account(1, "anna"), account(2, "tom")),
            disableActiveState = true, lightTheme = false,
            onAccountClick = { picked.add(it.status); sheet?.dismiss() }, onAccountRemove = {})
        sheet = GlobalContext.get().get<Sheet.SheetFactory>().create(content)
        // One second of looper time lets the sheet attach and lay out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(sheet!!.isShowing())
        // The search starts at the activity's content view, so the row must sit in the activity's
        // own view hierarchy.
        val row = find(activity.findViewById(android.R.id.content)) { it is TextView && it.text == "tom" }!!
        // isShown requires the row and all its ancestors to be visible and attached, which is more
        // than the row merely existing.
        assertTrue(row.isShown)
        row.tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("tom"), picked)
        assertFalse(sheet.isShowing())
    }

    /**
     * The search is depth-first and returns the first match in child index order, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
