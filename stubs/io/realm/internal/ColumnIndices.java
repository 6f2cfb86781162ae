// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

import io.realm.RealmModel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The column keys of each model class a Realm holds through generated proxies. The stand-in keeps
 * model objects without proxies and declares no proxy classes, so a class is found here only once
 * a schema declares it.
 */
public final class ColumnIndices {
    private final Map<Class<? extends RealmModel>, ColumnInfo> byClass = new ConcurrentHashMap<>();

    /** Realm's getColumnInfo. */
    public ColumnInfo a(Class<? extends RealmModel> clazz) {
        ColumnInfo info = byClass.get(clazz);
        if (info == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
        return info;
    }
}
