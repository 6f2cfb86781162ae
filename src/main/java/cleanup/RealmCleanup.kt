package cleanup

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmResults

/** Deletes every object of the results; must run inside a write transaction of their Realm. */
fun deleteAll(results: RealmResults<*>) {
    results.deleteAllFromRealm()
}

/**
 * Deletes one stored object; must run inside a write transaction of [realm]. With [skipInvalid],
 * an object that is already deleted is left alone instead of failing.
 */
fun deleteObject(realm: Realm, model: RealmModel, skipInvalid: Boolean) {
    check(realm.isInTransaction) { "Objects can only be deleted inside a write transaction." }
    if (skipInvalid && !RealmObject.isValid(model)) return
    RealmObject.deleteFromRealm(model)
}
