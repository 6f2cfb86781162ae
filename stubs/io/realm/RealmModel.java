// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

/** Marks a class whose objects a Realm can store. */
public interface RealmModel {
}
