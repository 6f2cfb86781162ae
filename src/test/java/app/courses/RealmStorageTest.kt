/*
 * Opens the default Realm by constructing RealmCache, writes rows straight into it, and reads them
 * back through CourseListRepository, UnitRepository and DownloadRepository. Their other
 * dependencies are stubs that fail on any unexpected call. The course tests show that a
 * non-reloading read makes no server call, while a reload calls getCourses once and keeps only
 * what the server returned. The download test shows how pending downloads are filtered and
 * ordered. The schema tests show that opening a version 29 Realm migrates it to 30 and drops its
 * courses, while reopening version 30 keeps them. The default Realm is deleted before and after
 * every test.
 */
package app.courses

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.core.util.LogcatErrorReporter
import app.course.progress.UnitStatus
import app.course2.DownloadStatus
import app.model.CourseRealm
import app.storage.Lesson
import app.storage.Lesson2
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import io.realm.RealmConfiguration
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scheduling.RxSchedulers
import server.ServerApi

/** The Realm cache as the app opens it (RealmCache), read and written through the app's repositories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealmStorageTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Counts getCourses calls made through the stub server. It starts at zero in each test,
     * because JUnit creates a new instance per test method.
     */
    private var serverCalls = 0

    /**
     * Running before and after each test means a Realm left behind by an earlier failure or
     * another class is also removed.
     */
    @Before
    @After
    fun dropRealm() {
        Realm.deleteRealm(RealmConfiguration.Builder().build())
    }

    /**
     * Constructing the cache opens the default Realm and, as the schema tests show, migrates an
     * older version and drops its courses. Tests call this before writing.
     */
    private fun openCache() = RealmCache(context, LogcatErrorReporter(), AppConfig())

    private fun course(id: Int, progress: Int) = CourseRealm.from(CourseJson().apply {
        this.id = id
        name = "Course $id"
        completionPercentage = progress
        completionStatus = UnitStatus.incomplete
    })

    /**
     * Inserts rows in one transaction, without going through any repository.
     */
    private fun store(vararg courses: CourseRealm) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { it.insert(courses.toList()) }
    }

    /** A server that answers only getCourses, counting the calls. */
    private fun server(vararg courses: CourseJson) = Proxy.newProxyInstance(
        ServerApi::class.java.classLoader, arrayOf(ServerApi::class.java)
    ) { _, method, _ ->
        check(method.name == "getCourses") { "unexpected call ${method.name}" }
        // Only getCourses reaches this point; the check above throws for any other method.
        serverCalls++
        Observable.just(courses.toList())
    } as ServerApi

    /**
     * Produces a stub of any interface that throws on its first call, so a dependency the test
     * does not expect to be used fails loudly if it is.
     */
    private inline fun <reified T> unused() = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unexpected call ${m.name}") } as T

    private fun dao() = UnitRepository(LogcatErrorReporter(), RxSchedulers(), unused(), unused())

    private fun <T> offMainThread(block: () -> T): T {
        var result: Result<T>? = null
        // Runs block on a new thread, joins it, and rethrows whatever it threw. This lets Realm
        // writes happen off the main thread that Robolectric tests run on.
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    @Test
    fun storedCourseWithUnitsIsReadBackWithItsProgressWithoutAFetch() {
        openCache()
        store(course(7, 40).apply {
            setItems(listOf(Lesson2().apply { id = 71; name = "Intro" }, Lesson2().apply { id = 72 }))
        })

        // false reads only what is stored, which the zero call count below confirms.
        val courses = CourseListRepository(server(), RxSchedulers(), dao()).getCourseList(false).blockingFirst()

        assertEquals(0, serverCalls)
        val course = courses.single()
        assertEquals(7, course.id)
        assertEquals(40, course.progress)
        assertEquals(UnitStatus.incomplete, course.status)
        assertEquals(listOf(71, 72), course.items!!.map { it.id })
        assertEquals("Intro", course.items!![0].name)
    }

    @Test
    fun reloadReplacesTheStoredCoursesWithTheServers() {
        openCache()
        store(course(1, 10), course(2, 20))
        val fresh = CourseJson().apply { id = 2; name = "Course 2"; completionPercentage = 90 }

        // true fetches from the server once. Course 1 disappears and course 2 takes the server's
        // progress: the stored [1 to 10, 2 to 20] becomes [2 to 90].
        val courses = CourseListRepository(server(fresh), RxSchedulers(), dao()).getCourseList(true).blockingFirst()

        assertEquals(1, serverCalls)
        assertEquals(listOf(2 to 90), courses.map { it.id to it.progress })
    }

    @Test
    fun pendingDownloadsSkipFinishedOnesAndComeHighestPriorityFirst() {
        openCache()
        val repository = DownloadRepository(RxSchedulers())
        fun lesson(unitId: Int, priority: Int, status: DownloadStatus) =
            Lesson().apply { this.unitId = unitId; this.priority = priority; setStatus(status) }
        offMainThread {
            repository.saveAll(listOf(
                lesson(1, 5, DownloadStatus.queued),
                lesson(2, 9, DownloadStatus.completed),
                lesson(3, 7, DownloadStatus.downloading),
                lesson(4, 8, DownloadStatus.not_downloaded),
                lesson(5, 6, DownloadStatus.paused_with_error_will_not_retry),
                lesson(6, 1, DownloadStatus.paused),
            ))
        }

        // Completed (2), not_downloaded (4) and paused_with_error_will_not_retry (5) are left out.
        // The remaining units are ordered by priority, 7, 5, 1, which gives units 3, 1, 6.
        assertEquals(listOf(3, 1, 6), repository.getPendingDownloads().map { it.unitId })
    }

    @Test
    fun anOlderSchemaIsMigratedToVersion30AndItsCacheDropped() {
        // This writes a course into the default Realm file at schema version 29, so that
        // RealmCache meets an older schema.
        Realm.getInstance(RealmConfiguration.Builder().schemaVersion(29L).build()).use { realm ->
            realm.executeTransaction { it.insert(listOf(course(1, 10))) }
        }

        openCache()

        Realm.getDefaultInstance().use { realm ->
            assertEquals(30L, realm.version)
            assertEquals(0, realm.where(CourseRealm::class.java).findAll().size)
        }
    }

    @Test
    fun reopeningTheCurrentSchemaKeepsTheCache() {
        openCache()
        store(course(1, 10))

        openCache()

        // The course stored before the second openCache is still there, so a Realm already at the
        // current version is not cleared.
        Realm.getDefaultInstance().use { realm ->
            assertEquals(1, realm.where(CourseRealm::class.java).findAll().size)
        }
    }
}
