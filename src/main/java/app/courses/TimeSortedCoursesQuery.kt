/*
 * Queries all Question2 objects in the given Realm, ordered by time ascending, and converts each
 * with ContentUtils.mapQuestionFields. It emits the converted list once and then completes.
 */
package app.courses

import app.storage.Question2
import app.util3.ContentUtils
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import kotlin.jvm.internal.Lambda
import io.reactivex.rxjava3.core.ObservableEmitter

class TimeSortedCoursesQuery(
    private val source: UnitRepository,
    private val emitter: ObservableEmitter<List<Question2>>,
) : Lambda<Unit>(1), Function1<Realm, Unit> {

    override fun invoke(realm: Realm) {
        val queryRealm = RealmQuery(realm, Question2::class.java)
        // Ascending order puts the earliest time first in the emitted list.
        queryRealm.sort("time", Sort.ASCENDING)
        val result =  queryRealm.findAll()

        val timeItemsWithManagedFieldsRemoved = result.map {
            ContentUtils.mapQuestionFields(it, null)
        }
        emitter.onNext(timeItemsWithManagedFieldsRemoved)
        emitter.onComplete()
    }

}
