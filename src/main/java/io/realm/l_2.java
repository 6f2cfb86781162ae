/*
 * Realm subclass that owns a v_2 schema built on this instance and returns it from n(). The
 * configuration constructor registers a callback with e0_2.g. When the state is zero or below and
 * configuration flag m is unset, that callback writes -1 through OsObjectStore.e inside a
 * transaction, but only if OsObjectStore.c still reports -1.
 */
package io.realm;

import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSharedRealm;

public class l_2 extends a_2 {

    public final p0_2 t;
    public static final int u = 0;

    public l_2(e0_2 configuration, OsSharedRealm.a_2 asyncDeliveryMode) {
        super(configuration, null, asyncDeliveryMode);

        e0_2.g(configuration.c, new e0_2.a_2() {
            @Override
            public void a(int state) {
                if (state > 0) {
                    return;
                }

                if (configuration.c.m) {
                    return;
                }

                // The value is read once outside the transaction and again inside it, so a value
                // written between the two reads is not overwritten.
                if (OsObjectStore.c(l_2.this.o) != -1L) {
                    return;
                }

                l_2.this.o.beginTransaction();
                if (OsObjectStore.c(l_2.this.o) == -1L) {
                    OsObjectStore.e(l_2.this.o, -1L);
                }
                l_2.this.o.commitTransaction();
            }
        });

        this.t = new v_2(this);

    }

    public l_2(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        t = new v_2(this);
    }

    @Override
    public p0_2 n() {
        return t;
    }

}
