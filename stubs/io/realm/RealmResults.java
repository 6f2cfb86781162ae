// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a query found, in the query's order. */
public class RealmResults<E> extends AbstractList<E> {
    final BaseRealm realm;
    final Class<E> clazz;
    private final List<E> items;

    RealmResults(BaseRealm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isValid() {
        return !realm.isClosed() && !realm.store.deleted;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(this, clazz);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }
}
