package app.courses

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * Brings a Realm written by an older schema to version 30, the one RealmCache configures. What is
 * stored is a cache of server data, so the older objects are dropped and the next sync refills it.
 */
class RealmDbMigration : RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < 30L) {
            realm.deleteAll()
        }
    }
}
