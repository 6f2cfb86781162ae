// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A list field of a model class. The list of a stored object is managed: model objects added to it
 * are copied into its Realm (an object whose primary key is stored replaces the stored one).
 */
public class RealmList<E> extends ArrayList<E> {
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... items) {
        Collections.addAll(this, items);
    }

    public boolean isManaged() {
        return store != null;
    }

    /** Kept in memory, so always loaded. */
    public boolean isLoaded() {
        return true;
    }

    public boolean isValid() {
        return store == null || !store.deleted;
    }

    @Override
    public boolean add(E item) {
        return super.add(managed(item));
    }

    @Override
    public void add(int index, E item) {
        super.add(index, managed(item));
    }

    @Override
    public E set(int index, E item) {
        return super.set(index, managed(item));
    }

    @Override
    public boolean addAll(Collection<? extends E> items) {
        for (E item : items) {
            add(item);
        }
        return !items.isEmpty();
    }

    void addUnchecked(E item) {
        super.add(item);
    }

    @SuppressWarnings("unchecked")
    private E managed(E item) {
        if (store != null && item instanceof RealmModel) {
            boolean update = RealmStore.primaryKey(item.getClass()) != null;
            return (E) store.copyIn((RealmModel) item, update);
        }
        return item;
    }
}
