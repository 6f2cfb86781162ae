package app.courses

import app.storage.TimeSlot
import io.realm.Realm
import kotlin.jvm.internal.Lambda

class InsertCourses(val items: List<TimeSlot>) : Lambda<Unit>(1), Function1<Realm, Unit> {

        /**
         * Hands the whole items list to realm.insert in one call, unfiltered.
         */
        override fun invoke(realm: Realm) {

                realm.insert(items)
        }
}
