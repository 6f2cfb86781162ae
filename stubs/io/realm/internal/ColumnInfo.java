// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** A generated proxy's column keys, by field name; the proxy's subclass keeps each key in a field of its own. */
public abstract class ColumnInfo {
    private final Map<String, Long> keys;
    private final boolean mutable;

    protected ColumnInfo(int mapSize, boolean mutable) {
        this.keys = new HashMap<>(mapSize);
        this.mutable = mutable;
    }

    /** Realm's addColumnDetails: the key of the column the class declares under columnName, kept under fieldName. */
    protected final long a(String fieldName, String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        if (!mutable) {
            throw new UnsupportedOperationException("Attempt to modify an immutable ColumnInfo");
        }
        long key = objectSchemaInfo.columnKey(columnName);
        keys.put(fieldName, key);
        return key;
    }

    /** Realm's copy: the subclass copies its key fields from src to dst. */
    protected abstract void b(ColumnInfo src, ColumnInfo dst);
}
