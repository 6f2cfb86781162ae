// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

/** Creates objects in a table. */
public final class OsObject {
    private OsObject() {
    }

    /** A new empty row; gives its object key. */
    public static long createRow(Table table) {
        return table.createRow();
    }
}
