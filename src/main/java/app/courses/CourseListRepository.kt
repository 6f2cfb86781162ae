package app.courses

import app.account.CourseFeed
import app.course.progress.UnitData
import app.model.CourseRealm
import database.RealmUtils
import helpers.ContextHelper
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider
import server.ServerApi

/**
 * The course list: the courses stored in Realm, fetched from the server first when asked to or
 * when none are stored yet; a fetch replaces every stored course.
 */
class CourseListRepository(
    private val server: ServerApi,
    private val schedulers: SchedulerProvider,
) : CourseFeed {

    /** [includeHidden] is the list's reload flag: true fetches from the server before reading. */
    override fun getCourseList(includeHidden: Boolean): Observable<List<UnitData>> =
        Observable.fromCallable { readStored() }
            .flatMap { stored ->
                if (!includeHidden && stored.isNotEmpty()) {
                    Observable.just(stored)
                } else {
                    server.getCourses().map { courses ->
                        replaceStored(courses.map { CourseRealm.from(it) })
                        readStored()
                    }
                }
            }
            .subscribeOn(schedulers.backgroundSerialCourses)

    private fun readStored(): List<UnitData> = RealmUtils.useRealm { realm ->
        realm.copyFromRealm(realm.where(CourseRealm::class.java).findAll())
    }

    private fun replaceStored(courses: List<CourseRealm>) {
        RealmUtils.useRealm { realm ->
            realm.executeTransaction {
                ContextHelper.deleteAll(it.where(CourseRealm::class.java).findAll())
                it.insert(courses)
            }
        }
    }
}
