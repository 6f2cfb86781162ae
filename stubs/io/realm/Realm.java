// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The typed Realm: queries by model class, copies objects in and out, runs write transactions. */
public class Realm extends BaseRealm {
    private static final Object LOCK = new Object();
    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;
    static String directory;

    /** The generated proxies' tables (Realm's schema). */
    public final RealmSchema t;

    Realm(RealmStore store) {
        this(store, true);
    }

    Realm(RealmStore store, boolean counted) {
        super(store, counted);
        t = store.schema;
    }

    /** Must run once before any Realm is opened. */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (LOCK) {
            initialized = true;
            directory = context.getFilesDir().getPath();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (LOCK) {
            if (!initialized || defaultConfiguration == null) {
                throw new IllegalStateException("Call Realm.init(Context) and Realm.setDefaultConfiguration() before opening a Realm.");
            }
            configuration = defaultConfiguration;
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store = RealmStore.open(configuration);
        if (store.version < configuration.getSchemaVersion()) {
            throw new IllegalStateException("Migration is required: schema version " + store.version
                    + " is stored, " + configuration.getSchemaVersion() + " is configured.");
        }
        return new Realm(store);
    }

    /** Runs the migration when the stored schema is older than the configured one. */
    public static void migrateRealm(RealmConfiguration configuration, RealmMigration migration) {
        if (migration == null) {
            throw new IllegalArgumentException("RealmMigration must be provided.");
        }
        DynamicRealm realm = DynamicRealm.getInstance(configuration);
        try {
            long oldVersion = realm.getVersion();
            long newVersion = configuration.getSchemaVersion();
            if (oldVersion < newVersion) {
                realm.beginTransaction();
                try {
                    migration.migrate(realm, oldVersion, newVersion);
                    realm.store.version = newVersion;
                    realm.commitTransaction();
                } catch (RuntimeException | Error e) {
                    realm.cancelTransaction();
                    throw e;
                }
            }
        } finally {
            realm.close();
        }
    }

    /** Drops the Realm's data; false if there was none. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the block in a transaction: committed when it returns, cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    /** Stores a copy of the object (and of the objects it links to) and returns the stored one. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        checkNotNull(object);
        return store.copyIn(object, false);
    }

    /** Like copyToRealm, but an object whose primary key is stored overwrites the stored one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkNotNull(object);
        checkHasPrimaryKey(object);
        return store.copyIn(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /** Stores copies of the objects; an object whose primary key is already stored fails. */
    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealm(object);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    /** A copy that belongs to no Realm, with copies of the objects it links to. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkIfValid();
        checkValidManaged(object);
        return store.copySettled(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    private static void checkNotNull(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private static void checkHasPrimaryKey(RealmModel object) {
        if (RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
    }

    private static void checkValidManaged(RealmModel object) {
        if (!RealmObject.isManaged(object) || !RealmObject.isValid(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    /** The block executeTransaction runs. */
    public interface Transaction {
        void execute(Realm realm);
    }
}
