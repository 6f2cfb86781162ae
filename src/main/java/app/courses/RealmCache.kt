/*
 * Sets the default Realm configuration to schema version 30 and, on construction, brings an older
 * stored file up to that version. On request, it clears the whole database.
 */
package app.courses

import android.content.Context
import app.util4.AppUtils as AppUtils4
import app.config.AppConfig
import app.core.util.ErrorReporter
import database.RealmUtils
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration

class RealmCache(
    context: Context,
    private val log: ErrorReporter,
    private val config: AppConfig
) : CacheStore {

    init {
        Realm.init(context)
        val realmConfig = RealmConfiguration.Builder()
            .schemaVersion(30L)
            .compactOnLaunch(RealmCompactPolicy)
            .build()
        Realm.setDefaultConfiguration(realmConfig)
        val failOnMigrationError = config.isDebugMode
        // A DynamicRealm opens the file without the typed schema, so its stored version can be
        // read before any migration.
        val dynamicRealm = DynamicRealm.getInstance(realmConfig)
        // Older schemas are migrated; if that fails, the Realm file is deleted
        if (dynamicRealm.version < 30L) {
            try {
                // The dynamic instance is closed before migrating or deleting, since deleteRealm
                // refuses to run while an instance of the file is open.
                dynamicRealm.close()
                Realm.migrateRealm(realmConfig, RealmDbMigration())
            } catch (migrationException: Throwable) {
                // In debug mode the failure surfaces as an exception. Otherwise a file at, say,
                // version 28 whose migration throws is deleted, and it later opens empty.
                if (failOnMigrationError) {
                    throw IllegalStateException(
                        "$migrationException\n\n********* Realm migration has not been properly prepared. Check RealmDbMigration.kt! *********\n\n"
                    )
                }
                Realm.deleteRealm(realmConfig)
            }
        } else {
            dynamicRealm.close()
        }
    }

    override fun clear() {
        val block: (Realm) -> Unit = {
            try {
                // A deleteAll failure is reported and swallowed, so the block returns normally and
                // the runner still commits the transaction.
                it.deleteAll()
            } catch (catchException: Throwable) {
                log.reportException(catchException)
            }
        }
        AppUtils4.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner(block))
    }
}
