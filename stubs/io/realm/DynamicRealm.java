// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

/** A Realm opened without its model classes, as migrations get it. */
public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmStore store) {
        super(store);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm(RealmStore.open(configuration));
    }
}
