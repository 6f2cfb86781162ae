package app.courses

import database.RealmUtils
import io.realm.Realm

class RealmTransactionRunner(
    private val block: (Realm) -> Unit
) : (Realm) -> Unit {
    // Runs the block inside a write transaction; failures are passed on to the caller
    override fun invoke(realm: Realm) {
        when {
            // Inside an outer transaction the block joins it. Nothing is committed or cancelled
            // here, but the instance is still closed.
            realm.isInTransaction -> {
                try {
                    block(realm)
                } finally {
                    RealmUtils.closeRealmQuietly(realm)
                }
            }
            else -> {
                realm.beginTransaction()
                try {
                    block(realm)
                    // A failed commit is passed on to the caller through the catch below.
                    realm.commitTransaction()
                    RealmUtils.closeRealmQuietly(realm)
                } catch (blockException: Throwable) {
                    // After a block failure the transaction is cancelled only if it is still open,
                    // and the instance is then closed.
                    if (realm.isInTransaction) {
                        try {
                            realm.cancelTransaction()
                        } catch (cancelException: Throwable) {
                        }
                    }
                    RealmUtils.closeRealmQuietly(realm)
                    throw blockException
                }
            }
        }
    }
}
