package app.courses

import app.account.CourseFeed
import app.course.progress.UnitData
import app.entities.CourseEntity
import app.model.CourseRealm
import dao.CourseDao
import database.RealmUtils
import helpers.ContextHelper
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider
import server.ServerApi

/**
 * The course list: the courses stored in Realm, fetched from the server first when asked to or
 * when none are stored yet; a fetch replaces the stored courses, each stored with its units (which unit search reads).
 */
class CourseListRepository(
    private val server: ServerApi,
    private val schedulers: SchedulerProvider,
    private val dbCourses: CourseDao,
) : CourseFeed {

    /** [includeHidden] is the list's reload flag: true fetches from the server before reading. */
    override fun getCourseList(includeHidden: Boolean): Observable<List<UnitData>> =
        Observable.fromCallable { readStored() }
            .flatMap { stored ->
                if (!includeHidden && stored.isNotEmpty()) {
                    Observable.just(stored)
                } else {
                    server.getCourses().map { courses ->
                        replaceStored(courses)
                        readStored()
                    }
                }
            }
            .subscribeOn(schedulers.backgroundSerialCourses)

    private fun readStored(): List<UnitData> = RealmUtils.useRealm { realm ->
        realm.copyFromRealm(realm.where(CourseRealm::class.java).findAll())
    }

    /** Unlisted courses are deleted; each listed one is merged with its units into the stored copy (CoursePersister). */
    private fun replaceStored(courses: List<CourseEntity>) {
        RealmUtils.useRealm { realm ->
            realm.executeTransaction {
                ContextHelper.deleteAll(it.where(CourseRealm::class.java).findAll().filter { c -> courses.none { c.id == it.id } })
            }
        }
        courses.forEach(dbCourses::saveCourse)
    }
}
