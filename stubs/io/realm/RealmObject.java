// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Base class of the stored model classes. An object is managed once a Realm has stored it (the
 * object a query returns), and stops being valid when it is deleted.
 */
public abstract class RealmObject implements RealmModel {
    transient RealmStore store;
    transient boolean removed;

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static boolean isManaged(RealmModel model) {
        return model instanceof RealmObject && ((RealmObject) model).store != null;
    }

    /** An unmanaged object is always valid; a managed one until it is deleted or its Realm file is. */
    public static boolean isValid(RealmModel model) {
        if (!(model instanceof RealmObject)) {
            return model != null;
        }
        RealmObject object = (RealmObject) model;
        return object.store == null || (!object.removed && !object.store.deleted);
    }

    /** Realm's isValid, also for a generated proxy (valid while its row is). */
    public static boolean Za(RealmModel model) {
        if (model instanceof RealmObjectProxy) {
            Row row = ((RealmObjectProxy) model).m9().c;
            return row != null && row.isValid();
        }
        return isValid(model);
    }

    /** Realm's isFrozen: a proxy is frozen when its Realm is. */
    public static boolean Ya(RealmModel model) {
        if (model instanceof RealmObjectProxy) {
            BaseRealm realm = ((RealmObjectProxy) model).m9().d;
            return realm != null && realm.u();
        }
        return false;
    }

    public static void deleteFromRealm(RealmModel model) {
        if (!isManaged(model)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ((RealmObject) model).store.remove(model);
    }

    /** A Realm on the object's data, or null for an unmanaged object; it need not be closed. */
    public static Realm getRealm(RealmModel model) {
        if (!isManaged(model)) {
            return null;
        }
        return new Realm(((RealmObject) model).store, false);
    }
}
