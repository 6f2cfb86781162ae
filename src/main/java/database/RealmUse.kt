package database

import io.realm.Realm

/** Runs [block] with the default Realm and closes it afterwards, also when the block throws. */
fun <T> useRealm(block: (Realm) -> T): T = Realm.getDefaultInstance().use(block)

/** Called after a write transaction was committed or cancelled: later reads on [realm] see its outcome. */
fun onTransactionFinished(realm: Realm) {
    if (!realm.isClosed) realm.refresh()
}
