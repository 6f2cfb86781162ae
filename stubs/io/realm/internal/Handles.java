// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Realm's native pointers: a handle is an object's place in this list, plus one. */
final class Handles {
    private static final List<Object> OBJECTS = new ArrayList<>();

    private Handles() {
    }

    static synchronized long put(Object object) {
        OBJECTS.add(object);
        return OBJECTS.size();
    }

    static synchronized <T> T get(long handle, Class<T> type) {
        if (handle < 1 || handle > OBJECTS.size()) {
            throw new IllegalArgumentException("No object at handle " + handle);
        }
        return type.cast(OBJECTS.get((int) handle - 1));
    }
}
