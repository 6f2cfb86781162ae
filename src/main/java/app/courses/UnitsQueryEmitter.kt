/*
 * Takes the first course matching unitQueryByIds for index and converts it with an exclusion of
 * "units" when flag is false, or none when true. A missing course still emits Nullable(null)
 * before completing.
 */
package app.courses

import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm
import nullable.Nullable

class UnitsQueryEmitter(
    private val source: UnitRepository,
    private val index: Int,
    private val flag: Boolean,
    private val emitter: ObservableEmitter<Nullable<CourseRealm?>>
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val course = source.unitQueryByIds(realm, index)
            .findAll()
            .firstOrNull()

        val res = if(flag)
            course?.let { CourseMapper.convertCourse(it, null) }
        else
            course?.let { CourseMapper.convertCourse(it, listOf("units")) }

        emitter.onNext(Nullable(res))
        emitter.onComplete()
    }
}
