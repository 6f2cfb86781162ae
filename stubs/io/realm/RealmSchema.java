// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;
import java.util.HashMap;
import java.util.Map;

/** The tables of a Realm's generated proxies (Realm's RealmSchema): a Table per model class, and each class's column keys. */
public class RealmSchema {
    private final Map<Class<? extends RealmModel>, Table> tables = new HashMap<>();
    /** The column keys by model class (Realm's columnIndices). */
    public final ColumnIndices f;

    RealmSchema(ColumnIndices columnIndices) {
        this.f = columnIndices;
    }

    /** Realm's checkIndices: column keys can be read once they are set. */
    public void a() {
        if (f == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    /** The class's table (Realm's getTable), made empty on first use. */
    public synchronized Table i(Class<? extends RealmModel> clazz) {
        return tables.computeIfAbsent(clazz, c -> new Table(c.getSimpleName()));
    }
}
