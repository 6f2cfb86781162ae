/*
 * Writes its Lesson2 with insertOrUpdate; the caller must already hold a write transaction.
 */
package app.courses

import app.storage.Lesson2
import io.realm.Realm

class RealmInsertAction(
    private val item: Lesson2
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.insertOrUpdate(item)
    }
}
