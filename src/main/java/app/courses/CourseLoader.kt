package app.courses

import app.model.CourseRealm
import database.useRealm
import nullable.Nullable
import java.util.concurrent.Callable

/**
 * Reads the stored course with this id as a copy that outlives the Realm; empty when it is not
 * stored. [additional] is kept as given (nothing known reads it).
 */
class CourseLoader(
    val repository: UnitRepository,
    val courseId: Int,
    val additional: Boolean
) : Callable<Nullable<CourseRealm?>> {
    override fun call(): Nullable<CourseRealm?> = useRealm { realm ->
        Nullable(with(repository) { realm.courseQueryById(courseId) }.findFirst()?.let { realm.copyFromRealm(it) })
    }
}
