// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

/** Told when a committed transaction may have changed what it watches. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
