// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/** What a model class declares: its name and its columns, in order; a column's key is its place in that order. */
public class OsObjectSchemaInfo {
    final String className;
    final boolean embedded;
    final List<Property> properties = new ArrayList<>();
    /** Realm's native pointer, here a handle. */
    public final long k;

    /** The last argument (a native class descriptor in Realm) is always null in the proxies. */
    public OsObjectSchemaInfo(String internalClassName, String className, boolean embedded, Object descriptor) {
        this.className = className;
        this.embedded = embedded;
        this.k = Handles.put(this);
    }

    /** Realm's nativeAddProperties: adds the declared persisted and computed columns to the class. */
    public static void a(long handle, long[] persistedProperties, long[] computedProperties) {
        OsObjectSchemaInfo info = Handles.get(handle, OsObjectSchemaInfo.class);
        for (long property : persistedProperties) {
            info.properties.add(Handles.get(property, Property.class));
        }
        for (long property : computedProperties) {
            info.properties.add(Handles.get(property, Property.class));
        }
    }

    /** The key of the column declared under the name (public or internal). */
    long columnKey(String columnName) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).hasName(columnName)) {
                return i;
            }
        }
        throw new IllegalStateException("Property '" + className + "." + columnName + "' is not declared.");
    }
}
