package mapping

import app.course2.CourseUnit
import io.realm.RealmModel
import io.realm.RealmObject

/**
 * A copy of this stored unit that belongs to no Realm, with copies of its questions and other
 * links, so it can be read and changed once the Realm is closed. A unit no Realm holds is
 * returned as it is.
 */
@Suppress("UNCHECKED_CAST")
fun <T : CourseUnit> T.toDtoQuizItemWithDefaults(): T {
    val stored = this as? RealmModel ?: return this
    val realm = RealmObject.getRealm(stored) ?: return this
    return realm.copyFromRealm(stored) as T
}
