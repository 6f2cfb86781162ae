/*
 * Maps Author objects onto rows of the CraftDb class, whose one stored property is the string
 * published_url. The static block builds the expected schema, and a_2 keeps the column key for
 * published_url under that class name. ab makes a managed copy: it builds a row with
 * OsObjectBuilder, fills the shared RealmObjectContext with realm, row and column info, and
 * constructs a new n2_2, whose x6 copies those values into e and d. bb and cb write rows directly
 * with Table native calls and record each object's row key in a cache. n9, toString, hashCode and
 * equals all read through the ProxyState in e, so x6 must have run first.
 */
package io.realm;

import app.storage.Author;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class n2_2 extends Author
        implements RealmObjectProxy {

    /**
     * Expected schema for CraftDb, built once when the class is loaded.
     */
    public static final OsObjectSchemaInfo f;
    static {
        // Declares a single STRING property, published_url; the empty name array below means the
        // class links to no other classes.
        long[] expectedProperties2 = {Property.nativeCreatePersistedProperty("published_url", "", Property.a(RealmFieldType.STRING, false), false, false)};
        long[] expectedObjectSchemaNames2 = {};
        // CraftDb must be the same name that a_2 looks up and that toString prints.
        OsObjectSchemaInfo o = new OsObjectSchemaInfo("", "CraftDb", false, null);
        OsObjectSchemaInfo.a(o.k, expectedProperties2, expectedObjectSchemaNames2);
        f = o;
    }

    /**
     * Holds the published_url column key in e. b copies that key from src to dst, and its casts
     * throw ClassCastException unless both arguments are a_2.
     */
    public static final class a_2 extends ColumnInfo {
        public long e;

        @Override
        public final void b(ColumnInfo src, ColumnInfo dst) {
            a_2 srcInfo = (a_2) src;
            a_2 dstInfo = (a_2) dst;

            dstInfo.e = srcInfo.e;
        }

        public a_2(OsSchemaInfo osSchemaInfo) {
            super(1, true);

            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("CraftDb");
            // This key is what n9 passes to the row getter and what bb and cb pass to
            // nativeSetString and nativeSetNull.
            e = a("published_url", "published_url", objectSchemaInfo);
        }
    }
    /**
     * Set only in x6, from the context's column info cast to a_2.
     */
    public a_2 d;
    /**
     * Null until x6 runs; the early return in x6 keeps the first binding for the rest of the
     * proxy's life.
     */
    public ProxyState<Author> e;

    public n2_2() {
        e.b();
    }

    /**
     * Copies realm (a), row (b), column info (c) and the d and e entries from the context into a
     * new ProxyState. ab sets exactly these five entries just before it runs new n2_2().
     */
    @Override
    public void x6() {
        if (e != null) {
            return;
        }
        BaseRealm.RealmObjectContext threadContext = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
        d = (a_2) threadContext.c;
        e = new ProxyState<Author>(this);
        e.d = threadContext.a;
        e.c = threadContext.b;
        e.e = threadContext.d;
        e.f = threadContext.e;
    }

    /**
     * Returns a managed copy of object in realm. When RealmObject.Ya(object) is false and the
     * proxy's realm has a different l, it throws. When the path m.c is the same, it returns the
     * object unchanged. Otherwise it returns a cached proxy for the same source, or builds a new
     * CraftDb row holding published_url, wraps it in n2_2 and caches it.
     */
    public static Author ab(Realm realm, a_2 columnInfo, Author object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> excludeFields) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.Ya(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.m9().d != null) {
                final BaseRealm otherRealm = realmObjectProxy.m9().d;
                // The l check comes before the path check, so an object from the same file under a
                // different l still throws.
                if (otherRealm.l != realm.l) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already belongs to this realm file, so no copy
                // is made.
                if (otherRealm.m.c.equals(realm.m.c)) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext threadContext = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
        // The cache maps each source object to its copy, so an object reached twice in one run
        // yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Author) cachedRealmObject;
        }
        cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Author) cachedRealmObject;
        }

        Table table = realm.t.i(Author.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, excludeFields);
        // published_url is the only value written, read through object.n9(); excludeFields goes to
        // the builder together with the table.
        builder.E(columnInfo.e, object.n9());

        UncheckedRow row = builder.H();
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
        RealmSchema schema = realm.t;
        schema.a();
        ColumnInfo columnInfo2 = schema.f.a(Author.class);
        List<String> emptyList = Collections.emptyList();
        // These entries must be in place before the constructor on the next lines, because the new
        // proxy's x6 reads them from this context; objectContext.a() is called only after
        // construction.
        objectContext.a = realm;
        objectContext.b = row;
        objectContext.c = columnInfo2;
        objectContext.d = false;
        objectContext.e = emptyList;
        Author realmObject = new n2_2();
        objectContext.a();
        // Caching the new proxy under its source lets a later call with the same object return it
        // from the lookup above.
        cache.put(object, (RealmObjectProxy) realmObject);
        return realmObject;
    }

    /**
     * Returns the row key for object in this realm. A proxy whose realm has the same path returns
     * its existing key from e.c.H() and nothing is written. Otherwise a new row is created, cached
     * and then filled. A null published_url is stored with nativeSetNull, and any other value with
     * nativeSetString.
     */
    public static long bb(Realm realm, Author object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.Ya(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.m9().d != null
                    && realmObjectProxy.m9().d.m.c.equals(realm.m.c)) {
                return realmObjectProxy.m9().c.H();
            }
        }
        Table table = realm.t.i(Author.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.a(Author.class);
        long rowIndex = OsObject.createRow(table);
        // The row key is cached as soon as the row exists, before its column is filled.
        cache.put(object, rowIndex);

        String publishedUrl = object.n9();
        if (publishedUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, publishedUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of bb: the table, its pointer and the column info are looked up once, then each
     * object is handled in turn. For example, if the iterator yields A, A and a same-path proxy P,
     * the first A gets a new row, the second A is skipped, and P is mapped to its existing key
     * without a write.
     */
    public static void cb(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.t.i(Author.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.a(Author.class);
        while (objects.hasNext()) {
            Author object = (Author) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && !RealmObject.Ya(object)) {
                final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.m9().d != null
                        && realmObjectProxy.m9().d.m.c.equals(realm.m.c)) {
                    cache.put(object, realmObjectProxy.m9().c.H());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);

            String publishedUrl = object.n9();
            if (publishedUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, publishedUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }
        }
    }

    /**
     * Reads published_url from the bound row e.c with key d.e, calling e.d.b() on the realm first.
     * It throws NullPointerException if x6 has not set e and d.
     */
    @Override
    public String n9() {
        e.d.b();
        return (java.lang.String) e.c.E(d.e);
    }

    @Override
    public ProxyState<?> m9() {
        return e;
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // When RealmObject.Za(this) is false, the fixed text is returned and the row is never
        // read.
        if (!RealmObject.Za(this)) {
            return "Invalid object";
        }
        // A value abc gives CraftDb = proxy[{published_url:abc}], and a missing value prints the
        // word null.
        StringBuilder stringBuilder = new StringBuilder("CraftDb = proxy[");
        stringBuilder.append("{published_url:");
        stringBuilder.append(n9() != null ? n9() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the realm path, table name and row key, which are among the values equals compares;
     * the long key is folded by XORing its high and low halves. With a null path and table name
     * and row key 5: 31*17 = 527, then 31*527 = 16337, then 31*16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = e.d.m.c;
        String tableName = e.c.k().o();
        long rowIndex = e.c.H();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are both exactly n2_2 and share the realm path, the u()
     * result, the version ID, the table name and the row key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (n2_2.class != o.getClass()) return false;

        n2_2 aCraftDb = (n2_2)o;

        BaseRealm realm = e.d;
        BaseRealm otherRealm = aCraftDb.e.d;
        String path = realm.m.c;
        String otherPath = otherRealm.m.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.u() != otherRealm.u()) {
            return false;
        }
        // Proxies of the same row whose realms are at different versions compare unequal.
        if (!realm.o.getVersionID().equals(otherRealm.o.getVersionID())) {
            return false;
        }

        String tableName = e.c.k().o();
        String otherTableName = aCraftDb.e.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (e.c.H() != aCraftDb.e.c.H()) return false;

        return true;
    }
}
