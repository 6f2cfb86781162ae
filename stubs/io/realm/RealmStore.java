// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;
import io.realm.internal.ColumnIndices;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The objects of one Realm, by class, shared by every instance opened with the same file name.
 * Stored objects are the managed ones: queries hand them out, so changes to their fields are seen
 * by every instance. Writes hold the store's lock from beginTransaction to commit or cancel.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final String name;
    final RealmConfiguration configuration;
    /** The generated proxies' tables, shared like the objects. */
    final RealmSchema schema = new RealmSchema(new ColumnIndices());
    /** Transactions committed: the version the data is at. */
    long commits;
    long version;
    boolean deleted;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    /** Results with change listeners, told after each outermost commit. */
    private final List<RealmResults<?>> watched = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The tables as they were when the outermost transaction began, for cancelTransaction. */
    private Map<Class<?>, List<RealmModel>> before;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.name = configuration.getPath();
        this.version = configuration.getSchemaVersion();
    }

    /** A new store starts empty at the configuration's schema version: it holds nothing to migrate. */
    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new RealmStore(configuration);
            STORES.put(store.name, store);
        }
        return store;
    }

    static synchronized boolean delete(RealmConfiguration configuration) {
        RealmStore store = STORES.remove(configuration.getPath());
        if (store == null) {
            return false;
        }
        synchronized (store) {
            store.deleted = true;
            for (List<RealmModel> table : store.tables.values()) {
                for (RealmModel model : table) {
                    markRemoved(model);
                }
            }
            store.tables.clear();
        }
        return true;
    }

    // Transactions

    /** Open instances of this store per thread: they share the thread's transaction, like one Realm. */
    private final ThreadLocal<int[]> openOnThread = ThreadLocal.withInitial(() -> new int[1]);

    void opened() {
        openOnThread.get()[0]++;
    }

    /** True when the thread's last open instance closed. */
    boolean closedLast() {
        int[] count = openOnThread.get();
        count[0]--;
        return count[0] <= 0;
    }

    /** One transaction per thread: instances on the thread share it, and a second begin fails. */
    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction on this thread.");
        }
        writeLock.lock();
        if (writeLock.getHoldCount() == 1) {
            synchronized (this) {
                before = new LinkedHashMap<>();
                for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
                    before.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                }
            }
        }
    }

    void commit() {
        checkInTransaction();
        boolean outermost = writeLock.getHoldCount() == 1;
        if (outermost) {
            synchronized (this) {
                before = null;
                commits++;
            }
        }
        writeLock.unlock();
        if (outermost) {
            for (RealmResults<?> results : watched) {
                results.changed();
            }
        }
    }

    /** Results are lists, equal when their items are: they are told apart by identity here. */
    synchronized void watch(RealmResults<?> results) {
        for (RealmResults<?> each : watched) {
            if (each == results) {
                return;
            }
        }
        watched.add(results);
    }

    synchronized void unwatch(RealmResults<?> results) {
        watched.removeIf(each -> each == results);
    }

    /** Puts back the objects the transaction added or removed; field changes to kept objects stay. */
    void cancel() {
        checkInTransaction();
        if (writeLock.getHoldCount() == 1) {
            synchronized (this) {
                for (List<RealmModel> table : tables.values()) {
                    for (RealmModel model : table) {
                        markRemoved(model);
                    }
                }
                tables.clear();
                tables.putAll(before);
                for (List<RealmModel> table : tables.values()) {
                    for (RealmModel model : table) {
                        markManaged(model, this);
                    }
                }
                before = null;
            }
        }
        writeLock.unlock();
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // Reading

    /** A copy of the stored objects of the class, in insertion order. */
    synchronized <E> List<E> all(Class<E> clazz) {
        List<RealmModel> table = tables.get(clazz);
        List<E> copy = new ArrayList<>();
        if (table != null) {
            for (RealmModel model : table) {
                copy.add(clazz.cast(model));
            }
        }
        return copy;
    }

    synchronized boolean contains(Object model) {
        List<RealmModel> table = tables.get(model.getClass());
        if (table != null) {
            for (RealmModel stored : table) {
                if (stored == model) {
                    return true;
                }
            }
        }
        return false;
    }

    // Writing

    /**
     * Stores a copy of the object and of the objects it links to, and returns the stored copy.
     * With update, an object whose primary key is already stored overwrites the stored fields.
     */
    synchronized <E extends RealmModel> E copyIn(E model, boolean update) {
        checkInTransaction();
        return copyIn(model, update, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E> E copyIn(E model, boolean update, IdentityHashMap<Object, Object> done) {
        if (!(model instanceof RealmModel) || contains(model)) {
            return model;
        }
        Object copied = done.get(model);
        if (copied != null) {
            return (E) copied;
        }
        Class<?> clazz = model.getClass();
        Field key = primaryKey(clazz);
        RealmModel target = null;
        if (key != null) {
            Object keyValue = read(key, model);
            target = findByKey(clazz, key, keyValue);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue + " in " + clazz.getSimpleName());
            }
        }
        if (target == null) {
            target = (RealmModel) newInstance(clazz);
            tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(target);
            markManaged(target, this);
        }
        done.put(model, target);
        for (Field field : fields(clazz)) {
            write(field, target, copyValueIn(read(field, model), update, done));
        }
        return (E) target;
    }

    private Object copyValueIn(Object value, boolean update, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.addUnchecked(copyValueIn(item, update, done));
            }
            list.store = this;
            return list;
        }
        return value;
    }

    synchronized void remove(RealmModel model) {
        checkInTransaction();
        List<RealmModel> table = tables.get(model.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == model) {
                    table.remove(i);
                    markRemoved(model);
                    return;
                }
            }
        }
    }

    synchronized void removeAll() {
        checkInTransaction();
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel model : table) {
                markRemoved(model);
            }
        }
        tables.clear();
    }

    private RealmModel findByKey(Class<?> clazz, Field key, Object keyValue) {
        List<RealmModel> table = tables.get(clazz);
        if (table != null) {
            for (RealmModel stored : table) {
                if (sameValue(read(key, stored), keyValue)) {
                    return stored;
                }
            }
        }
        return null;
    }

    // Unmanaged copies

    /** copyOut once no other thread is in a write: a copy never holds half a transaction (Realm reads a snapshot). */
    <E> E copySettled(E model) {
        writeLock.lock();
        try {
            return copyOut(model);
        } finally {
            writeLock.unlock();
        }
    }

    /** A copy that belongs to no Realm, with copies of the objects it links to. */
    static <E> E copyOut(E model) {
        return copyOut(model, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOut(E model, IdentityHashMap<Object, Object> done) {
        Object copied = done.get(model);
        if (copied != null) {
            return (E) copied;
        }
        Object copy = newInstance(model.getClass());
        done.put(model, copy);
        for (Field field : fields(model.getClass())) {
            write(field, copy, copyValueOut(read(field, model), done));
        }
        return (E) copy;
    }

    private static Object copyValueOut(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyOut(value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.addUnchecked(copyValueOut(item, done));
            }
            return list;
        }
        return value;
    }

    // Managed state

    private static void markManaged(RealmModel model, RealmStore store) {
        if (model instanceof RealmObject) {
            ((RealmObject) model).store = store;
            ((RealmObject) model).removed = false;
        }
    }

    private static void markRemoved(RealmModel model) {
        if (model instanceof RealmObject) {
            ((RealmObject) model).removed = true;
        }
    }

    // Fields

    /** The stored fields: every instance field of the class and its superclasses below RealmObject, except @Ignore ones. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return Collections.unmodifiableList(fields);
        });
    }

    /** The stored field with this name, or whose @RealmField name it is. */
    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            RealmField realmName = field.getAnnotation(RealmField.class);
            if (field.getName().equals(name) || (realmName != null && realmName.value().equals(name))) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The values at a field path such as "units.id": one value per object reached, where a list
     * on the way fans out to its elements. A null link on the way gives a null value.
     */
    static List<Object> valuesAt(Object model, String path) {
        List<Object> values = Collections.singletonList(model);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object value : values) {
                if (value == null) {
                    next.add(null);
                } else if (value instanceof List) {
                    for (Object element : (List<?>) value) {
                        next.add(element == null ? null : read(field(element.getClass(), name), element));
                    }
                } else {
                    next.add(read(field(value.getClass(), name), value));
                }
            }
            values = next;
        }
        return values;
    }

    /** The value at a field path such as "course.id"; null when a link on the way is null. */
    static Object valueAt(Object model, String path) {
        Object value = model;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = read(field(value.getClass(), name), value);
        }
        return value;
    }

    static Object read(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model class needs a constructor without arguments: " + clazz.getName(), e);
        }
    }

    /** Equal values, numbers compared by value whatever their boxed type. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }
}
