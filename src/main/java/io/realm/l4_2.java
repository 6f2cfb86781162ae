/*
 * Realm proxy that stores a TextPair as a "PelveToDb" object with two optional links, "_low" and
 * "_high", each pointing to a UnitVideoSourceDb row. The static block builds the object schema,
 * and a_2 resolves the column keys for it. x6 binds a new proxy to the row, Realm and column info
 * held in the thread-local context. The accessors read links through that state, and eb and db
 * write them. ab copies an unmanaged graph into new managed proxies, while bb and cb insert rows
 * directly; all three use a cache keyed by source object so shared link targets are reused.
 */
package io.realm;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage.TextPair;
import storage.UnitVideoSourceDb;

/**
 * Implements n_2 so other code can reach the proxy's state through m9.
 */
public class l4_2 extends TextPair
    implements io.realm.internal.n_2 {

    /**
     * Column keys for the "_low" and "_high" links of "PelveToDb": e holds "_low" and f holds
     * "_high". The accessors read these keys, so they must stay in step with the schema built
     * below.
     */
    public static final class a_2 extends io.realm.internal.c_2 {
        public long e;
        public long f;
    
        /**
         * Looks up each link's column key in the "PelveToDb" object schema by the two names the
         * field is known under.
         */
        public a_2(OsSchemaInfo schemaInfo) {
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("PelveToDb");
            this.e = a("_low", "low", objectSchemaInfo);
            this.f = a("_high", "high", objectSchemaInfo);
        }

        /**
         * Copies both column keys between two a_2 instances; both arguments must be a_2 or the
         * casts throw ClassCastException.
         */
        @Override
        public final void b(io.realm.internal.c_2 rawSrc, io.realm.internal.c_2 rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
        }
    }

    /**
     * Schema for "PelveToDb", built once by the static block below.
     */
    public static final OsObjectSchemaInfo g;

    static {
        // Two persisted OBJECT properties, both targeting the "UnitVideoSourceDb" class, and no
        // computed properties.
        long[] persistedProperties = new long[2];
        long[] computedProperties = new long[0];
        RealmFieldType type = RealmFieldType.OBJECT;
        persistedProperties[0] = Property.nativeCreatePersistedLinkProperty("low", "_low", Property.a(type, false), "UnitVideoSourceDb");
        persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("high", "_high", Property.a(type, false),
                "UnitVideoSourceDb");
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "PelveToDb", false, null);
        // Attaches both property handles to the native schema object held in info.k.
        OsObjectSchemaInfo.a(info.k, persistedProperties, computedProperties);
        g = info;
    }

    /**
     * Column keys for this proxy's table, taken from the thread-local context in x6.
     */
    public a_2 e;
    /**
     * Per-object state: Realm in d, row in c, plus a flag and the excluded-field list copied in
     * x6; null until x6 has run.
     */
    public b0_2<TextPair> f;

    public l4_2() {
        f.b();
    }

    @Override
    public void x6() {
        // Binding runs only once per proxy, because a non-null state means it is already bound.
        if (f != null) {
            return;
        }
        // The caller must fill the context first, as ab does before constructing the proxy, so
        // these values describe the row being wrapped.
        final io.realm.a_2.b_2 context = (io.realm.a_2.b_2) io.realm.a_2.s.get();
        e = (a_2) context.c;
        b0_2<TextPair> state = new b0_2<>(this);
        f = state;
        state.d = context.a;
        state.c = context.b;
        state.e = context.d;
        state.f = context.e;
    }

    // Copies the object and its linked sources into the given Realm.
    public static TextPair ab(c0_2 realm, a_2 columnInfo, TextPair object, boolean update,
            Map<j0_2, io.realm.internal.n_2> cache, Set<s_2> flags) {
        // For a managed proxy, a source Realm whose l differs from this Realm's makes the method
        // throw IllegalArgumentException, and a source Realm at the same path returns the object
        // unchanged.
        if (object instanceof io.realm.internal.n_2 && !l0_2.Ya(object)) {
            io.realm.internal.n_2 proxy = (io.realm.internal.n_2) object;
            if (proxy.m9().d != null) {
                io.realm.a_2 otherRealm = proxy.m9().d;
                if (otherRealm.l != realm.l) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.m.c.equals(realm.m.c)) {
                    return object;
                }
            }
        }
        ThreadLocal threadContext = io.realm.a_2.s;
        io.realm.a_2.b_2 currentContext = (io.realm.a_2.b_2) threadContext.get();
        // A source already copied during this call returns its earlier copy, so a shared object
        // produces only one new row.
        io.realm.internal.n_2 cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (TextPair) cachedObject;
        }
        io.realm.internal.n_2 cachedCopy = cache.get(object);
        TextPair copy;
        if (cachedCopy != null) {
            copy = (TextPair) cachedCopy;
        } else {
            // Creates an empty row through OsObjectBuilder with the given flags; the link columns
            // are filled afterwards through the proxy.
            Table table = realm.t.i(TextPair.class);
            UncheckedRow row = new OsObjectBuilder(table, flags).H();
            io.realm.a_2.b_2 objectContext = (io.realm.a_2.b_2) threadContext.get();
            p0_2 schema = realm.t;
            schema.a();
            io.realm.internal.c_2 copyColumnInfo = schema.f.a(TextPair.class);
            List<String> excludeFields = Collections.emptyList();
            // Realm, row and column info go into the context before the proxy is constructed, and
            // a() is called on the context once the proxy exists.
            objectContext.a = realm;
            objectContext.b = row;
            objectContext.c = copyColumnInfo;
            objectContext.d = false;
            objectContext.e = excludeFields;
            l4_2 newProxy = new l4_2();
            copy = newProxy;
            objectContext.a();
            ((Map) cache).put(object, copy);
            // Each link reuses a cached copy when one exists; otherwise it copies the target
            // recursively through n4_2.ab with the same update flag, cache and flags. A null link
            // is cleared.
            UnitVideoSourceDb lowObject = object.aa();
            if (lowObject == null) {
                newProxy.eb(null);
            } else {
                UnitVideoSourceDb cachedLow = (UnitVideoSourceDb) cache.get(lowObject);
                if (cachedLow != null) {
                    newProxy.eb(cachedLow);
                } else {
                    p0_2 lowSchema = realm.t;
                    lowSchema.a();
                    newProxy.eb(n4_2.ab(realm, (n4_2.a_2) lowSchema.f.a(UnitVideoSourceDb.class), lowObject, update, cache, flags));
                }
            }
            // The high link follows the same steps and is written through db.
            UnitVideoSourceDb highObject = object.S8();
            if (highObject == null) {
                newProxy.db(null);
            } else {
                UnitVideoSourceDb cachedHigh = (UnitVideoSourceDb) cache.get(highObject);
                if (cachedHigh != null) {
                    newProxy.db(cachedHigh);
                } else {
                    p0_2 highSchema = realm.t;
                    highSchema.a();
                    newProxy.db(n4_2.ab(realm, (n4_2.a_2) highSchema.f.a(UnitVideoSourceDb.class), highObject, update, cache, flags));
                }
            }
        }
        return copy;
    }

    // Inserts the object and returns its row key.
    public static long bb(c0_2 realm, TextPair object, Map<j0_2, Long> cache) {
        // A proxy already managed by a Realm at the same path is not inserted again; its existing
        // row key is returned instead.
        if (object instanceof io.realm.internal.n_2 && !l0_2.Ya(object)) {
            io.realm.internal.n_2 proxy = (io.realm.internal.n_2) object;
            if (proxy.m9().d != null && proxy.m9().d.m.c.equals(realm.m.c)) {
                return proxy.m9().c.H();
            }
        }
        Table table = realm.t.i(TextPair.class);
        long tableNativePtr = table.k;
        p0_2 schema = realm.t;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.a(TextPair.class);
        // The row key is cached before the links are followed, so later lookups of this object
        // find it.
        long rowKey = OsObject.createRow(table);
        cache.put(object, rowKey);
        UnitVideoSourceDb lowObject = object.aa();
        if (lowObject != null) {
            Long cachedLow = cache.get(lowObject);
            // A linked source seen before reuses its cached key; otherwise n4_2.bb inserts it and
            // supplies the key.
            Long lowKey = cachedLow == null ? Long.valueOf(n4_2.bb(realm, lowObject, cache)) : cachedLow;
            Table.nativeSetLink(tableNativePtr, columnInfo.e, rowKey, lowKey, false);
        } else {
            // A null link is explicitly nullified on the new row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.e, rowKey);
        }
        UnitVideoSourceDb highObject = object.S8();
        if (highObject != null) {
            Long cachedHigh = cache.get(highObject);
            Long highKey = cachedHigh == null ? Long.valueOf(n4_2.bb(realm, highObject, cache)) : cachedHigh;
            Table.nativeSetLink(tableNativePtr, columnInfo.f, rowKey, highKey, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.f, rowKey);
        }
        return rowKey;
    }

    // Inserts every object that is not in the cache yet.
    public static void cb(c0_2 realm, Iterator<? extends j0_2> objects, Map<j0_2, Long> cache) {
        // The table pointer and column info are fetched once and reused for every object in the
        // iterator.
        Table table = realm.t.i(TextPair.class);
        long tableNativePtr = table.k;
        p0_2 schema = realm.t;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.a(TextPair.class);
        while (objects.hasNext()) {
            TextPair object = (TextPair) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator yields only
            // one row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof io.realm.internal.n_2 && !l0_2.Ya(object)) {
                io.realm.internal.n_2 proxy = (io.realm.internal.n_2) object;
                // A proxy managed by a Realm at the same path is recorded with its existing row
                // key, and no new row is created.
                if (proxy.m9().d != null && proxy.m9().d.m.c.equals(realm.m.c)) {
                    cache.put(object, proxy.m9().c.H());
                    continue;
                }
            }
            long rowKey = OsObject.createRow(table);
            cache.put(object, rowKey);
            UnitVideoSourceDb lowObject = object.aa();
            if (lowObject != null) {
                Long lowKey = cache.get(lowObject);
                if (lowKey == null) {
                    lowKey = n4_2.bb(realm, lowObject, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.e, rowKey, lowKey, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.e, rowKey);
            }
            UnitVideoSourceDb highObject = object.S8();
            if (highObject != null) {
                Long highKey = cache.get(highObject);
                if (highKey == null) {
                    highKey = n4_2.bb(realm, highObject, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.f, rowKey, highKey, false);
                // The continue skips the nullify step below, so that step runs only when the high
                // link is null.
                continue;
            }
            Table.nativeNullifyLink(tableNativePtr, columnInfo.f, rowKey);
        }
    }

    @Override
    public UnitVideoSourceDb aa() {
        this.f.d.b();
        // When y reports true for the low column, null is returned; otherwise the key from C
        // selects the UnitVideoSourceDb row that the Realm wraps.
        if (this.f.c.y(e.e)) {
            return null;
        }
        b0_2<TextPair> target = this.f;
        return target.d.e(
            UnitVideoSourceDb.class,
            target.c.C(e.e),
            false,
            Collections.<String>emptyList());
    }

    /**
     * Sets or clears the low link. While state flag b is set, it acts only if flag e is set and
     * "_low" is not excluded; it first copies an unmanaged value into the Realm with H, then
     * writes the link through the row's table using row keys. Otherwise it calls b() on the Realm
     * and writes through the row.
     */
    public void eb(UnitVideoSourceDb value) {
        b0_2<TextPair> target = this.f;
        io.realm.a_2 baseRealm = target.d;
        c0_2 realm = (c0_2) baseRealm;
        if (target.b) {
            if (!target.e) {
                return;
            }
            if (target.f.contains("_low")) {
                return;
            }
            // An unmanaged value needs a row key before it can be linked, so it is first copied
            // into this Realm with H.
            if (value != null && !(value instanceof io.realm.internal.n_2)) {
                value = realm.H(value);
            }
            b0_2<TextPair> currentTarget = this.f;
            io.realm.internal.p_2 row = currentTarget.c;
            if (value == null) {
                row.w(e.e);
                return;
            }
            currentTarget.a(value);
            row.k().B(e.e, row.H(), ((io.realm.internal.n_2) value).m9().c.H(), true);
            return;
        }
        baseRealm.b();
        if (value == null) {
            this.f.c.w(e.e);
            return;
        }
        this.f.a(value);
        this.f.c.q(e.e, ((io.realm.internal.n_2) value).m9().c.H());
    }

    @Override
    public UnitVideoSourceDb S8() {
        this.f.d.b();
        if (this.f.c.y(e.f)) {
            return null;
        }
        b0_2<TextPair> target = this.f;
        return target.d.e(
            UnitVideoSourceDb.class,
            target.c.C(e.f),
            false,
            Collections.<String>emptyList());
    }

    /**
     * Works like eb for the high link: it checks "_high" in the excluded list and writes column
     * key e.f.
     */
    public void db(UnitVideoSourceDb value) {
        b0_2<TextPair> target = this.f;
        io.realm.a_2 baseRealm = target.d;
        c0_2 realm = (c0_2) baseRealm;
        if (target.b) {
            if (!target.e) {
                return;
            }
            if (target.f.contains("_high")) {
                return;
            }
            if (value != null && !(value instanceof io.realm.internal.n_2)) {
                value = realm.H(value);
            }
            b0_2<TextPair> currentTarget = this.f;
            io.realm.internal.p_2 row = currentTarget.c;
            if (value == null) {
                row.w(e.f);
                return;
            }
            currentTarget.a(value);
            row.k().B(e.f, row.H(), ((io.realm.internal.n_2) value).m9().c.H(), true);
            return;
        }
        baseRealm.b();
        if (value == null) {
            this.f.c.w(e.f);
            return;
        }
        this.f.a(value);
        this.f.c.q(e.f, ((io.realm.internal.n_2) value).m9().c.H());
    }

    @Override
    public String toString() {
        // An object that fails the Za check prints a fixed text. Otherwise each link shows its
        // class name or "null", e.g. "PelveToDb = proxy[{_low:UnitVideoSourceDb},{_high:null}]"
        // when only the low link is set.
        if (!l0_2.Za(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PelveToDb = proxy[");
        stringBuilder.append("{_low:");
        stringBuilder.append(aa() != null ? "UnitVideoSourceDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_high:");
        stringBuilder.append(S8() != null ? "UnitVideoSourceDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public b0_2<?> m9() {
        return f;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when their Realms share path, u() result and version ID, and
        // both point to the same table name and row key.
        if (this == o) return true;
        if (o == null || l4_2.class != o.getClass()) return false;

        l4_2 aDb = (l4_2) o;

        io.realm.a_2 realm = f.d;
        io.realm.a_2 otherRealm = aDb.f.d;
        String path = realm.m.c;
        String otherPath = otherRealm.m.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.u() != otherRealm.u()) return false;
        // Because version IDs are compared, the same row read at two different versions does not
        // count as equal.
        if (!realm.o.getVersionID().equals(otherRealm.o.getVersionID())) return false;

        String tableName = f.c.k().o();
        String otherTableName = aDb.f.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (f.c.H() != aDb.f.c.H()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = f.d.m.c;
        String tableName = f.c.k().o();
        long rowIndex = f.c.H();

        // Combines Realm path, table name and row key using 17 and 31; every field used here is
        // also checked by equals, so equal proxies hash alike. The shift-xor folds the 64-bit key,
        // e.g. key 5 gives 5.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

}
