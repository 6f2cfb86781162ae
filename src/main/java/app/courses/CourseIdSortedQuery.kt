/*
 * Queries all TimeSlot objects in the given Realm, ordered by course_id from highest to lowest. It
 * converts each one through AppUtils.mapTimeSlotFields and pushes the converted list to the
 * emitter.
 */
package app.courses

import app.storage.TimeSlot
import app.util4.AppUtils
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.core.ObservableEmitter

class CourseIdSortedQuery(private val source: UnitRepository,
            val emitter: ObservableEmitter<List<TimeSlot>>):  Lambda<Unit>(1),
    Function1<Realm, Unit> {

    override fun invoke(realm: Realm) {
                 val queryRealm = RealmQuery(realm, TimeSlot::class.java)
        queryRealm.sort("course_id", Sort.DESCENDING)
        val result =  queryRealm.findAll()

        val timeItemsWithManagedFieldsRemoved = result.map {
            AppUtils.mapTimeSlotFields(it, null)
        }
        // Emits once and then completes, so subscribers get exactly one list.
        emitter.onNext(timeItemsWithManagedFieldsRemoved)
        emitter.onComplete()
    }
}
