/*
 * A results collection over an OsResults whose a() logs a warning through RealmLog when k.s()
 * holds and then calls n.g().
 */
package io.realm;

import io.realm.internal.OsResults;
import io.realm.log.RealmLog;

public class o0_2<E> extends OrderedRealmCollectionImpl<E> {

    public o0_2(BaseRealm realm, OsResults osResults, String className) {
        super(realm, osResults, className);
    }

    public o0_2(BaseRealm realm, OsResults osResults, Class<E> clazz) {
        super(realm, osResults, clazz);
    }

    /**
     * The warning does not stop the method, so n.g() runs in both cases.
     */
    public void a() {
        if (k.s()) {
            RealmLog.b("Calling removeChangeListener on a closed Realm %s, make sure to close all listeners before closing the Realm.", k.m.c);
        }
        n.g();
    }
}
