// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.internal.OsObject;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Collects an object's values by column key and writes them to a new row of the table. */
public class OsObjectBuilder {
    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    /** The flags tell how an update compares values; the builder only makes new rows. */
    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    /** Realm's addInteger. */
    public void g(long columnKey, Integer value) {
        values.put(columnKey, value == null ? null : value.longValue());
    }

    /** Realm's addString. */
    public void E(long columnKey, String value) {
        values.put(columnKey, value);
    }

    /** Realm's createNewObject: a new row holding the collected values. */
    public UncheckedRow H() {
        long key = OsObject.createRow(table);
        for (Map.Entry<Long, Object> value : values.entrySet()) {
            if (value.getValue() == null) {
                Table.nativeSetNull(table.k, value.getKey(), key, false);
            } else if (value.getValue() instanceof Long) {
                Table.nativeSetLong(table.k, value.getKey(), key, (Long) value.getValue(), false);
            } else {
                Table.nativeSetString(table.k, value.getKey(), key, (String) value.getValue(), false);
            }
        }
        return table.getUncheckedRow(key);
    }
}
