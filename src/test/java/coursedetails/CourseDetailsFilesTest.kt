/*
 * Checks that the course details screen, given course id 7, asks the unit API once for that
 * course's files and lists what comes back. The API, the file rows and the navigator are JDK
 * dynamic proxies that answer by method name, and they are bound in a Koin module together with
 * the two view models the screen uses. The fragment is added to a Robolectric activity, and the
 * main looper is pumped until the list's adapter fills. Koin is stopped after each test.
 */
package coursedetails

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.UnitApi
import app.core.util.LogcatErrorReporter
import app.course.progress.UnitSummary
import app.coursecontent.CourseContentViewModel
import app.sharedfiles.SharedFilesViewModel
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import screen.ScreenNavigator

/** The course details screen opens on its files tab, which lists the course's shared files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CourseDetailsFilesTest {

    /**
     * Holds the course id of every getUnitCourses call, so the test can check there was exactly
     * one call, and that it was for 7.
     */
    private val askedCourses = mutableListOf<Int>()

    /**
     * Builds an implementation of interface T whose calls all go to answer, by method name. Calls
     * without arguments arrive with null args, and these become an empty array so answer can index
     * args safely.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    /**
     * A PDF row of 2048 bytes whose ids and upload time all answer 1; any other getter answers
     * null.
     */
    private fun file(name: String) = proxy<UnitSummary> { method, _ ->
        when (method) {
            "getName" -> name
            "type" -> "application/pdf"
            "size" -> 2048L
            "fileId", "courseId", "originalCourseId", "uploadedOn" -> 1
            else -> null
        }
    }

    @After
    fun stop() {
        // Clears the global Koin context so the next test's startKoin does not fail because Koin
        // is already started.
        stopKoin()
    }

    @Test
    fun filesTabListsTheCoursesSharedFiles() {
        // Any method other than getUnitCourses fails the test, with the method's name as the
        // message.
        val unitApi = proxy<UnitApi> { method, args ->
            check(method == "getUnitCourses") { method }
            askedCourses += args[0] as Int
            // The fragment gets its two rows as soon as it subscribes.
            Observable.just(listOf(file("Syllabus.pdf"), file("Slides.pdf")))
        }
        startKoin {
            modules(module {
                single { app.config.AppConfig() }
                // The navigator answers every call with null, so any navigation the screen
                // attempts does nothing.
                single<ScreenNavigator> { proxy { _, _ -> null } }
                viewModel { CourseContentViewModel() }
                // get() takes the view model's third argument from this module, by type.
                viewModel { SharedFilesViewModel(LogcatErrorReporter(), unitApi, get()) }
            })
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme has to be set before create, because AppCompat views throw when the activity's
        // theme is not an AppCompat one.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.create().start().resume().visible().get()
        val screen = CourseDetailsFragment().apply { courseIdArg = 7 }
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Runs up to 50 rounds of draining the main looper and sleeping 20 ms, about one second in
        // all, and stops at the first round in which the adapter has items. The sleep gives work
        // from other threads time to post back to the main thread.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        // One more drain lays out the rows, so that getChildAt(0) has a child to return.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(7), askedCourses)
        assertEquals(2, list.adapter?.itemCount)
        assertEquals("Syllabus.pdf", list.getChildAt(0).findViewById<TextView>(android.R.id.text1).text.toString())
    }
}
