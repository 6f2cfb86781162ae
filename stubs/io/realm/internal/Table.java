// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rows of one model class, by object key; a row holds its values by column key (an unset column reads as null). */
public class Table {
    private final String name;
    private final Map<Long, Map<Long, Object>> rows = new LinkedHashMap<>();
    private long nextKey;
    /** Realm's native pointer, here a handle. */
    public final long k;

    public Table(String name) {
        this.name = name;
        this.k = Handles.put(this);
    }

    /** Realm's getClassName. */
    public String o() {
        return name;
    }

    synchronized long createRow() {
        long key = nextKey++;
        rows.put(key, new HashMap<>());
        return key;
    }

    public synchronized boolean hasRow(long rowKey) {
        return rows.containsKey(rowKey);
    }

    synchronized Object get(long columnKey, long rowKey) {
        return row(rowKey).get(columnKey);
    }

    synchronized void set(long columnKey, long rowKey, Object value) {
        row(rowKey).put(columnKey, value);
    }

    private Map<Long, Object> row(long rowKey) {
        Map<Long, Object> row = rows.get(rowKey);
        if (row == null) {
            throw new IllegalStateException("No object with key " + rowKey + " in " + name);
        }
        return row;
    }

    public synchronized UncheckedRow getUncheckedRow(long rowKey) {
        row(rowKey);
        return new UncheckedRow(this, rowKey);
    }

    /** Realm's setLong; isDefault (a default value written while the object is built) changes nothing here. */
    public void C(long columnKey, long rowKey, long value, boolean isDefault) {
        set(columnKey, rowKey, value);
    }

    /** Realm's setNull. */
    public void D(long columnKey, long rowKey, boolean isDefault) {
        set(columnKey, rowKey, null);
    }

    public static void nativeSetLong(long tablePtr, long columnKey, long rowKey, long value, boolean isDefault) {
        Handles.get(tablePtr, Table.class).set(columnKey, rowKey, value);
    }

    public static void nativeSetString(long tablePtr, long columnKey, long rowKey, String value, boolean isDefault) {
        Handles.get(tablePtr, Table.class).set(columnKey, rowKey, value);
    }

    public static void nativeSetNull(long tablePtr, long columnKey, long rowKey, boolean isDefault) {
        Handles.get(tablePtr, Table.class).set(columnKey, rowKey, null);
    }
}
