package app.courses

import app.storage.Question2
import io.realm.Realm
import kotlin.jvm.internal.Lambda

class InsertTimedItems(val items: List<Question2>) : Lambda<Unit>(1), Function1<Realm, Unit> {

        /**
         * Hands the whole items list to realm.insert in one call, unfiltered.
         */
        override fun invoke(realm: Realm) {

                realm.insert(items)
        }
}
