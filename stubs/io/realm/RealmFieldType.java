// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

/** The type of a stored field, as a generated proxy declares its columns. */
public enum RealmFieldType {
    INTEGER,
    STRING
}
