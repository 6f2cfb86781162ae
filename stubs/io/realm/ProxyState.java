// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import io.realm.internal.Row;
import java.util.List;

/**
 * A generated proxy's hold on its row (Realm's ProxyState). The fields carry the names the proxies
 * read: d the Realm, c the row, b "under construction", e "accept default values", f the excluded
 * fields.
 */
public final class ProxyState<E extends RealmModel> {
    final E model;
    public boolean b = true;
    public Row c;
    public BaseRealm d;
    public boolean e;
    public List<String> f;

    public ProxyState(E model) {
        this.model = model;
    }

    /** Realm's setConstructionFinished: later writes go to the row as plain sets. */
    public void b() {
        b = false;
        f = null;
    }
}
