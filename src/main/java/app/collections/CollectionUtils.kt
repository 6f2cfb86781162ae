package app.collections

import helpers.ContextHelper
import io.realm.RealmModel

/** Helpers over lists of stored objects. */
object CollectionUtils {

    /** Deletes every object of [items] from its Realm (see ContextHelper.deleteAll); false when there was none. */
    @JvmStatic
    fun release(items: Iterable<RealmModel>): Boolean {
        val stored = items.toList()
        ContextHelper.deleteAll(stored)
        return stored.isNotEmpty()
    }
}
