package app.courses

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.course2.CompletionStatus
import app.course2.SubmissionStatus
import app.injection.ServiceRegistry
import app.repository.CoursesRepository
import app.unit.UnitPlayer
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import dao.CourseDao
import app.storage.Lesson2
import java.util.concurrent.Executors
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.NetworkParameters
import server.standin.StandInServer
import services.ServiceModules

/** Course progress through the app's CoursesRepository as ServiceModules joins it, against the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CourseProgressSyncTest {

    private lateinit var server: StandInServer
    private lateinit var koin: Koin

    @Before
    fun startApp() {
        server = StandInServer.start(0)
        server.appSettings().forEach { (key, value) -> System.setProperty(key, value) }
        ServiceRegistry.config = AppConfig()
        ServiceRegistry.koinInstance = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(ServiceModules.modules)
        }
        koin = ServiceRegistry.koinInstance.koin
        // RealmCache is resolved only for the effect of constructing it, before any repository
        // touches Realm; the returned instance is not kept.
        koin.get<RealmCache>()
        koin.get<NetworkParameters>().setDomain("school.learning.example")
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
        server.appSettings().keys.forEach { System.clearProperty(it) }
        // Deleting the default Realm files keeps courses stored by one test from being read in the
        // next.
        Realm.deleteRealm(RealmConfiguration.Builder().build())
    }

    private fun <T : Any> Observable<T>.await(): T {
        val observer = test()
        val deadline = System.currentTimeMillis() + 10_000
        while (observer.values().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Unlike a bare wait, this fails at once on an error from the stream.
        observer.assertNoErrors()
        // first() takes the earliest value, so later emissions from the same stream do not fail
        // the test.
        return observer.values().first()
    }

    @Test
    fun aCompletedUnitRaisesTheStoredCourseProgressWhichStaysReadableOffline() {
        koin.get<UnitPlayer>().loadUnit("anna", "learn123", false).await()
        val courses = koin.get<CoursesRepository>()
        // The pairs are (course id, progress). Course 10 starts at 33 % and course 20 at 0 % for
        // anna.
        assertEquals(listOf(10 to 33, 20 to 0), courses.loadCourses(true).await().map { it.id to it.progress })

        val update = UnitUpdateJson().apply { id = 102; courseId = 10; status = SubmissionStatus.completed }
        assertEquals(CompletionStatus.completed, courses.getUnitStatuses(listOf(update)).await().data["102"]?.completionStatus)
        assertEquals(66, courses.loadCourses(true).await().first { it.id == 10 }.progress)

        server.stop()
        // The server is already down, so this progress can only come from what the previous reload
        // stored.
        assertEquals(66, courses.getCourse(10, false, false).await().progress)
    }

    @Test
    fun aUnitInsertedIntoAStoredCourseIsReadBackThroughTheCourseDao() {
        koin.get<UnitPlayer>().loadUnit("anna", "learn123", false).await()
        koin.get<CoursesRepository>().loadCourses(true).await()
        val dao = koin.get<CourseDao>()
        val unit = Lesson2().apply { id = 901; name = "Extra reading"; status = CompletionStatus.completed }
        // Realm writes refuse the main thread, which Robolectric tests run on.
        Executors.newSingleThreadExecutor().submit { dao.insertItemIntoSection(unit, 10) }.get()

        assertEquals(listOf("Extra reading"), dao.getUnitsByIds(listOf(901)).map { it.name })
        // Course 10 has a single section, and the new unit with id 901 is now its last item.
        assertEquals(901, dao.getSectionsByCourse(10).single().items.last().id)
    }
}
