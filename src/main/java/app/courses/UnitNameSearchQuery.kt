/*
 * Finds non-draft units whose name contains unitName, ignoring case, and emits them as one list,
 * each unit paired with its course converted through AppUtils.convertCourse. Courses come from
 * source.courseQuery with unitName and a descending id sort applied. Every unit of each course is
 * then checked again by its own name.
 */
package app.courses

import app.account.UnifiedSearchUnitResult
import app.course2.CourseUnit
import app.courses.util.AppUtils
import app.factory.ListFactory
import app.model.CourseRealm
import mapping.toDtoQuizItemWithDefaults
import io.realm.Case
import io.realm.Realm
import io.realm.Sort
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.core.ObservableEmitter

class UnitNameSearchQuery(
    private val source: UnitRepository,
    private val unitName: String,
    private val emitter: ObservableEmitter<List<UnifiedSearchUnitResult>>,
) :
    Lambda<Unit>(1),
    Function1<Realm, Unit> {

    override fun invoke(realm: Realm) {
        val queryRe1 = source.courseQuery(realm)
        queryRe1.a("_units.name", unitName, Case.INSENSITIVE)
        queryRe1.i("id", Sort.DESCENDING)
        val result =  queryRe1.e()
        // set once the emitter is cancelled
        var stop = false

        val unitsWhereNameWithSearchtermFound: ArrayList<UnifiedSearchUnitResult> = ArrayList()
        result.forEach {
            val cc = it as CourseRealm
            ((cc.units() as java.util.ArrayList<CourseUnit>)).forEach{ unit ->
                if(stop) return@forEach
                // The comparison isDraft() == true lets through units whose flag is false or null.
                if(unit.isDraft() == true) return@forEach //Don't show draft units to the user
                unit.name?.let {
                    // Example: unitName "alg" matches a unit named "Linear Algebra"; units with a
                    // null name are skipped by the let.
                    if (it.contains(unitName, true)){
                        // A course with two matching units yields two results, and the course is
                        // converted again for each one.
                        unitsWhereNameWithSearchtermFound.add(
                            UnifiedSearchUnitResult(unit.toDtoQuizItemWithDefaults(),
                                AppUtils.convertCourse(cc, ListFactory.of("units")))
                        )
                    }
                }
            }
        }
        if (!stop) {
            emitter.onNext(unitsWhereNameWithSearchtermFound)
            emitter.onComplete()
        }
        emitter.setCancellable { stop = true }


    }
}
