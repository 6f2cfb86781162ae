package dao

import app.course2.Assessment
import app.course2.Counter
import app.course2.CourseUnit
import app.course2.EventRegistrationWithError
import app.course2.Progress
import app.course2.Result
import app.model.CourseRealm
import app.entities.CourseEntity
import app.storage.Lesson2
import app.storage.Question2
import app.storage.TimeSlot
import nullable.Nullable
import io.reactivex.rxjava3.core.Observable

/** Stored courses, their units, results and pending progress updates. */
interface CourseDao {
    fun getUnits(unitId: Int): List<Lesson2>
    fun getUnitsByIds(unitIds: List<Int>): List<Lesson2>
    fun saveCourses(courses: List<Question2>)
    fun saveCourse(course: CourseEntity)
    fun getCourses(): List<Question2>
    fun observeCourses(): Observable<List<Question2>>
    fun observeSectionItems(): Observable<List<TimeSlot>>
    fun observeCourseUnits(courseId: String): Observable<List<Question2>>
    fun observeUnit(courseId: Int, additional: Boolean): Observable<Nullable<CourseRealm?>>
    fun updateUnitCompletion(unitIds: List<Int>): Observable<Unit>
    fun updateEventRegistrations(registrations: List<EventRegistrationWithError>): Observable<Unit>
    fun deleteCourses(courses: List<Question2>): Observable<Unit>
    fun deleteUnitsByCourseIds(progress: List<Progress>): Observable<Unit>
    fun deleteUnit(unitId: Int)
    fun markUnitsViewed(progress: List<Progress>): Observable<List<Counter>>
    fun attachQuestions(assessments: List<Assessment>): Observable<Unit>
    fun updateUnitResponses(results: Map<String, Result>): Observable<Unit>
    fun saveCourseProgress(courses: List<CourseEntity>): Observable<Unit>
    fun updateScormUnitResults(assessments: List<Assessment>): Observable<Map<String, Result>>
    fun updateUnitResults(assessments: List<Assessment>): Observable<Map<String, Result>>
    fun observeSections(): Observable<List<CourseRealm>>
    fun getSectionsByCourse(courseId: Int): List<CourseRealm>
    fun updateSectionOrder(counters: List<Counter>): Observable<Unit>
    fun insertItemIntoSection(unit: CourseUnit, courseId: Int)

    /** Units' results made offline, oldest first, to be sent when the network returns. */
    fun getPendingUnitUpdates(): List<Assessment>
    /** Stores units viewed offline (read back by [observeSectionItems]) to be sent when the network returns. */
    fun markUnitsViewedPending(progress: List<Progress>): Observable<Unit>
    fun savePendingUnitUpdates(updates: List<Assessment>): Observable<Unit>
    /** Records [updates] as taken by the server: they are no longer pending. */
    fun saveUnitUpdates(updates: List<Assessment>): Observable<Unit>
}
