/*
 * Sets each stored course's sequence to the unit id (minValue) of counters that have a course id
 * in count and no label, inside a write transaction. Counters with a label are ignored.
 */
package app.courses

import app.course2.Counter
import io.realm.Realm

class UnitSequenceUpdater(
    val counters: List<Counter>,
    val repository: UnitRepository
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        val ids = ArrayList<Int>()
        for (counter in counters) {
            val courseId = counter.count
            if (courseId != null && counter.label == null) {
                ids.add(courseId)
            }
        }

        // An empty id list makes this load every course, but only courses named by a counter are
        // changed.
        val courseRealms = with(repository) { realm.courseQueryByIds(ids) }.findAll()

        for (counter in counters) {
            val courseId = counter.count ?: continue

            for (course in courseRealms) {
                if (course.id != courseId) continue
                val unitId = counter.minValue
                if (counter.label == null) {
                    val counterCourseId = counter.count
                    if (counterCourseId == null || course.id != counterCourseId || unitId == null) continue
                    course.sequence = unitId
                }
            }
        }
    }
}
