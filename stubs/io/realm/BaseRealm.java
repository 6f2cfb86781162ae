// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import java.io.Closeable;

/** What typed and dynamic Realms share: the store they read, transactions, closing. */
public abstract class BaseRealm implements Closeable {
    final RealmStore store;
    private final boolean counted;
    private boolean closed;

    BaseRealm(RealmStore store) {
        this(store, true);
    }

    /** An uncounted instance (one handed out for a stored object) does not keep the thread's transaction open. */
    BaseRealm(RealmStore store, boolean counted) {
        this.store = store;
        this.counted = counted;
        if (counted) {
            store.opened();
        }
    }

    public long getVersion() {
        return store.version;
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && store.inTransaction();
    }

    /** Every instance reads the same live data, so there is nothing to catch up with. */
    public void refresh() {
        checkIfValid();
    }

    /** Deletes every stored object; must run inside a transaction. */
    public void deleteAll() {
        checkIfValid();
        store.removeAll();
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closing the thread's last open instance inside a transaction cancels the transaction. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (counted && store.closedLast() && store.inTransaction()) {
            store.cancel();
        }
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }
}
