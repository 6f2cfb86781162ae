package helpers

import io.realm.RealmModel
import io.realm.RealmObject

/**
 * Deletes stored objects from the Realm that manages them.
 */
object ContextHelper {

    /** Deletes [item] from its Realm; it must be a managed object. */
    fun deleteItem(item: RealmModel) {
        RealmObject.deleteFromRealm(item)
    }

    /**
     * Deletes every object of [items] from its Realm. The objects are collected first, so a live
     * query result being emptied by the deletes does not skip any.
     */
    fun deleteAll(items: Iterable<RealmModel>) {
        items.toList().forEach { RealmObject.deleteFromRealm(it) }
    }
}
