// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The objects a query found, in the query's order. Results with change listeners run their query
 * again after each committed transaction and then tell the listeners, on the committing thread.
 */
public class RealmResults<E> extends AbstractList<E> {
    final BaseRealm realm;
    final Class<E> clazz;
    private final RealmQuery<E> query;
    private volatile List<E> items;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();

    RealmResults(BaseRealm realm, Class<E> clazz, RealmQuery<E> query, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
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

    /** Deletes every object of the results from the Realm; false when there was none. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (items.isEmpty()) {
            return false;
        }
        for (E item : items) {
            RealmObject.deleteFromRealm((RealmModel) item);
        }
        items = new java.util.ArrayList<>();
        return true;
    }

    /** Queries run at once here, so results are always loaded. */
    public boolean isLoaded() {
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        listeners.add(listener);
        realm.store.watch(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.store.unwatch(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        realm.store.unwatch(this);
    }

    /** Runs the query again and tells the listeners; results of a closed Realm stop listening. */
    void changed() {
        if (realm.isClosed()) {
            removeAllChangeListeners();
            return;
        }
        items = query.run();
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(this, clazz);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }
}
