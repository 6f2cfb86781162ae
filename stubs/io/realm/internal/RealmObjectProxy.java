// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

import io.realm.ProxyState;

/** A generated proxy: a model object held by a row. */
public interface RealmObjectProxy {
    /** Realm's realmGet$proxyState. */
    ProxyState<?> m9();

    /** Realm's realm$injectObjectContext: takes the realm, row and column keys from the thread's object context. */
    void x6();
}
