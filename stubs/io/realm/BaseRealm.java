// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;
import java.io.Closeable;
import java.util.List;

/** What typed and dynamic Realms share: the store they read, transactions, closing. */
public abstract class BaseRealm implements Closeable {
    /** The thread's object context, which a generated proxy's x6 reads (Realm's objectContext). */
    public static final ThreadLocal<RealmObjectContext> s = ThreadLocal.withInitial(RealmObjectContext::new);

    final RealmStore store;
    private final boolean counted;
    private boolean closed;
    /** The thread that opened the instance (Realm's threadId). */
    public final long l = Thread.currentThread().getId();
    /** Realm's configuration. */
    public final RealmConfiguration m;
    /** Realm's sharedRealm. */
    public final OsSharedRealm o;

    BaseRealm(RealmStore store) {
        this(store, true);
    }

    /** An uncounted instance (one handed out for a stored object) does not keep the thread's transaction open. */
    BaseRealm(RealmStore store, boolean counted) {
        this.store = store;
        this.counted = counted;
        this.m = store.configuration;
        this.o = new OsSharedRealm(() -> store.commits);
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

    /** Realm's isFrozen: the stand-in makes no frozen instances. */
    public boolean u() {
        return false;
    }

    /** Realm's checkIfValid. */
    public void b() {
        checkIfValid();
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    /** What a proxy made on this thread takes in its x6: a realm, b row, c column keys, d "accept default values", e excluded fields. */
    public static final class RealmObjectContext {
        public BaseRealm a;
        public Row b;
        public ColumnInfo c;
        public boolean d;
        public List<String> e;

        /** Realm's clear. */
        public void a() {
            a = null;
            b = null;
            c = null;
            d = false;
            e = null;
        }
    }
}
