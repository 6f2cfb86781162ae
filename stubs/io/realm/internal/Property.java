// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

import io.realm.RealmFieldType;

/** One declared column of a model class: its public and internal names, type, and whether it is the primary key or indexed. */
public class Property {
    /** The flag a type carries when the column may hold null. */
    static final int NULLABLE = 64;

    final String name;
    final String internalName;
    final int type;
    final boolean primaryKey;
    final boolean indexed;

    private Property(String name, String internalName, int type, boolean primaryKey, boolean indexed) {
        this.name = name;
        this.internalName = internalName;
        this.type = type;
        this.primaryKey = primaryKey;
        this.indexed = indexed;
    }

    /** Realm's convertFromRealmFieldType: the field type, with the nullable flag unless it is required. */
    public static int a(RealmFieldType fieldType, boolean required) {
        return fieldType.ordinal() | (required ? 0 : NULLABLE);
    }

    /** Declares a column and gives its handle, for OsObjectSchemaInfo's property list. */
    public static long nativeCreatePersistedProperty(String name, String internalName, int type, boolean isPrimaryKey, boolean isIndexed) {
        return Handles.put(new Property(name, internalName, type, isPrimaryKey, isIndexed));
    }

    boolean hasName(String columnName) {
        return name.equals(columnName) || internalName.equals(columnName);
    }
}
