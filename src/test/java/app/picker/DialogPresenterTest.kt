/*
 * Checks, under Robolectric, that a dialog built by DefaultDialogPresenter with two options shows
 * its message and reports a tap on one option to the callback registered with setOnClick, then
 * stops showing. A Koin context holding only a TextBinder is started inside the test and stopped
 * after it. The steps run in order: attach, setOnClick, createDialog, idle the main looper, find
 * the dialog's view by its id, wait for the message, tap an option and idle again.
 */
package app.picker

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.core.util.LogcatErrorReporter
import app.feedback.CoroutineHtmlLoader
import app.media.DefaultImageLoader
import app.media.DialogBuilder
import app.media.ErrorMessageMapper
import app.media.TextBinder
import com.ixnolor.android.core.application.util.impl.dialog_presenter.DefaultDialogPresenter
import com.ixnolor.android.AppStart.Companion.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A message dialog shown through the presenter, as the screens show theirs: a tap on a button reaches
 * the callback set with setOnClick, and the dialog closes. The message shows through the TextBinder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogPresenterTest {

    @After
    fun stop() {
        // A second startKoin fails while a context is still running, so the context is closed here
        // even when an assertion in the test fails.
        stopKoin()
    }

    @Test
    fun buttonTapReachesTheCallbackAndCloses() {
        // The binding is a single, so every lookup of TextBinder in this test gets the same loader
        // instance.
        startKoin { modules(module { single<TextBinder> { CoroutineHtmlLoader(DefaultImageLoader(), LogcatErrorReporter()) } }) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val presenter = DefaultDialogPresenter(ErrorMessageMapper(activity))
        presenter.attach(activity)
        val results = mutableListOf<String>()
        // Each entry joins the dialog id and the option id with a slash, so one string shows both
        // which dialog and which of its options was reported.
        presenter.setOnClick { dialog, option -> results.add(dialog.id + "/" + option.optionId) }

        presenter.createDialog(
            "Discard the reply?",
            "Leave",
            id = "DialogBackPressed",
            options = listOf(
                DialogBuilder.SelectableDialog.DialogOption("Cancel", optionId = "ButtonCancel"),
                DialogBuilder.SelectableDialog.DialogOption("Discard", optionId = "ButtonDiscard"),
            ),
        )
        // Showing a DialogFragment commits a fragment transaction that runs later on the main
        // looper, so the looper is drained before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(presenter.isShowing)

        // The dialog fragment is found by the id passed to createDialog, and requireView throws if
        // its view has not been created yet.
        val root = (presenter.findById("DialogBackPressed") as DialogFragment).requireView()
        // The message is bound through the TextBinder, off the main thread.
        repeat(100) { if (find(root) { it is TextView && it.text.toString() == "Discard the reply?" } == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        // Up to 100 rounds of a 20 ms sleep and an idle, about two seconds, give the background
        // binding time to finish, and this assertion fails if the text never appeared.
        assertTrue(find(root) { it is TextView && it.text.toString() == "Discard the reply?" } != null)
        // Discard is the second of the two options, so the expected result tells it apart from the
        // first option's id.
        find(root) { it is TextView && it.text == "Discard" }!!.tap()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one entry is expected, so a single tap must reach the callback only once.
        assertEquals(listOf("DialogBackPressed/ButtonDiscard"), results)
        assertFalse(presenter.isShowing)
    }

    /**
     * The search is depth-first: it tests the view itself, then each child in index order, and
     * returns the first match, or null when nothing in the subtree matches.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
