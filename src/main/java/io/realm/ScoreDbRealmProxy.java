/*
 * Maps the Duration model onto the stored type "ScoreDb", which has the integer columns "min",
 * "max" and "raw". The Duration accessors are paired with them as minutes to min, hours to max and
 * days to raw, both when copying and when reading or writing through a proxy. copyOrUpdate gives
 * all three values to an OsObjectBuilder to create a row, fills the thread-local context in
 * BaseRealm.s, then builds and caches the proxy; insert and insertList write the values straight
 * into a new row and record row keys instead. x6 copies the realm, row and column info from that
 * context into the proxy's ProxyState, which the accessors, equals, hashCode and toString then
 * use.
 */
package io.realm;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;

import app.storage.Duration;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScoreDbRealmProxy extends Duration
    implements RealmObjectProxy {

    /**
     * Built once by the static block; it records the three columns the stored "ScoreDb" type is
     * expected to have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    public ScoreDbColumnInfo columnInfo;
    public ProxyState<Duration> proxyState;

    // Schema of the "ScoreDb" table: three nullable integer columns
    static {
        // Each column is registered with "" as its second name, and ScoreDbColumnInfo then looks
        // it up with the same name in both positions.
        long[] persistedProperties = new long[3];
        long[] computedProperties = new long[0];
        RealmFieldType type = RealmFieldType.INTEGER;
        persistedProperties[0] = Property.nativeCreatePersistedProperty("min", "", Property.a(type, false), false, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("max", "", Property.a(type, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("raw", "", Property.a(type, false), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "ScoreDb", false, null);
        OsObjectSchemaInfo.a(info.k, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = info;
    }

    /**
     * proxyState must be non-null when this body runs, since b() is called on it directly.
     */
    public ScoreDbRealmProxy() {
        proxyState.b();
    }

    /**
     * Returns a proxy already bound to a realm with the same m.c unchanged, refuses one from a
     * realm with a different l value, and returns a cached copy when this object was copied
     * earlier in the same operation. Otherwise the columnInfo argument supplies the keys for
     * writing the three values into a new row.
     */
    @SuppressWarnings("cast")
    public static Duration copyOrUpdate(Realm realm, ScoreDbColumnInfo columnInfo, Duration object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> excludeFields) {
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.m9().d != null) {
                final BaseRealm otherRealm = realmObjectProxy.m9().d;
                if (otherRealm.l != realm.l) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.m.c.equals(realm.m.c)) {
                    return object;
                }
            }
        }
        ThreadLocal objectContext = BaseRealm.s;
        final BaseRealm.RealmObjectContext threadContext = (BaseRealm.RealmObjectContext) objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Duration) cachedRealmObject;
        }

        RealmObjectProxy cachedRealmObjectAgain = cache.get(object);
        Duration realmObject;
        if (cachedRealmObjectAgain != null) {
            realmObject = (Duration) cachedRealmObjectAgain;
        } else {
            Table table = realm.t.i(Duration.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, excludeFields);
            // Values are handed to the builder before H() yields the row; minutes goes to min,
            // hours to max and days to raw, and a null Integer is passed as is.
            builder.g(columnInfo.minIndex, object.realmGet$minutes());
            builder.g(columnInfo.maxIndex, object.realmGet$hours());
            builder.g(columnInfo.rawIndex, object.realmGet$days());
            UncheckedRow row = builder.H();
            BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContext.get();
            RealmSchema schema = realm.t;
            schema.a();
            ColumnInfo objectColumnInfo = schema.f.a(Duration.class);
            List<String> emptyFields = Collections.emptyList();
            // x6 reads these: a becomes proxyState.d, b proxyState.c, c the columnInfo, d
            // proxyState.e (false here) and e proxyState.f.
            newObjectContext.a = realm;
            newObjectContext.b = row;
            newObjectContext.c = objectColumnInfo;
            newObjectContext.d = false;
            newObjectContext.e = emptyFields;
            ScoreDbRealmProxy proxy = new ScoreDbRealmProxy();
            realmObject = proxy;
            newObjectContext.a();
            // Later copies of the same Duration within this operation find this proxy and return
            // it.
            cache.put(object, proxy);
        }
        return realmObject;
    }

    /**
     * Returns the existing row key for a proxy already in this realm; otherwise creates a row,
     * caches its key and writes all three columns, returning the new key.
     */
    public static long insert(Realm realm, Duration object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.m9().d != null && objectProxy.m9().d.m.c.equals(realm.m.c)) {
                return objectProxy.m9().c.H();
            }
        }
        Table table = realm.t.i(Duration.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        ScoreDbColumnInfo columnInfo = (ScoreDbColumnInfo) schema.f.a(Duration.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // A null Integer becomes nativeSetNull; any other value is widened with longValue, so
        // minutes 90 is stored as 90L in min.
        Integer minValue = object.realmGet$minutes();
        if (minValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.minIndex, rowIndex, minValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minIndex, rowIndex, false);
        }
        Integer maxValue = object.realmGet$hours();
        if (maxValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxIndex, rowIndex, maxValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxIndex, rowIndex, false);
        }
        Integer rawValue = object.realmGet$days();
        if (rawValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rawIndex, rowIndex, rawValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rawIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Looks up the table and column info once, then skips objects already in the cache and records
     * existing row keys for objects already in this realm, so each object gets at most one row.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.t.i(Duration.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        ScoreDbColumnInfo columnInfo = (ScoreDbColumnInfo) schema.f.a(Duration.class);
        while (objects.hasNext()) {
            Duration object = (Duration) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.m9().d != null && objectProxy.m9().d.m.c.equals(realm.m.c)) {
                    cache.put(object, objectProxy.m9().c.H());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Integer minValue = object.realmGet$minutes();
            if (minValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.minIndex, rowIndex, minValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.minIndex, rowIndex, false);
            }
            Integer maxValue = object.realmGet$hours();
            if (maxValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.maxIndex, rowIndex, maxValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.maxIndex, rowIndex, false);
            }
            Integer rawValue = object.realmGet$days();
            if (rawValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.rawIndex, rowIndex, rawValue.longValue(), false);
                // Ends this object's turn once raw is written; only a null raw reaches
                // nativeSetNull below.
                continue;
            }
            Table.nativeSetNull(tableNativePtr, columnInfo.rawIndex, rowIndex, false);
        }
    }

    /**
     * Returns null when proxyState.c.u is true for max; otherwise casts the value from p to int,
     * which keeps only the low 32 bits if p yields a long outside int range, so 2147483648 would
     * read as -2147483648.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$hours() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.maxIndex)) {
            return null;
        }
        return (int) proxyState.c.p(columnInfo.maxIndex);
    }

    /**
     * Same steps as realmGet$hours on the min column.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$minutes() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.minIndex)) {
            return null;
        }
        return (int) proxyState.c.p(columnInfo.minIndex);
    }

    /**
     * Same steps as realmGet$hours on the raw column.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$days() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.rawIndex)) {
            return null;
        }
        return (int) proxyState.c.p(columnInfo.rawIndex);
    }

    /**
     * When proxyState.b is true, nothing is written unless proxyState.e is true, which is never
     * the case for proxies from copyOrUpdate since context.d is false; then null goes through the
     * table's D and a value through C with this row's key. Otherwise proxyState.d.b() runs first
     * and the row's z or s writes the value.
     */
    @Override
    public void realmSet$hours(Integer value) {
        ProxyState<Duration> proxyState = this.proxyState;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.maxIndex, row.H(), true);
                return;
            }
            row.k().C(columnInfo.maxIndex, row.H(), value.intValue(), true);
            return;
        }
        proxyState.d.b();
        if (value == null) {
            this.proxyState.c.z(columnInfo.maxIndex);
            return;
        }
        this.proxyState.c.s(columnInfo.maxIndex, value.intValue());
    }

    /**
     * Mirrors realmSet$hours for the min column.
     */
    @Override
    public void realmSet$minutes(Integer value) {
        ProxyState<Duration> proxyState = this.proxyState;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.minIndex, row.H(), true);
                return;
            }
            row.k().C(columnInfo.minIndex, row.H(), value.intValue(), true);
            return;
        }
        proxyState.d.b();
        if (value == null) {
            this.proxyState.c.z(columnInfo.minIndex);
            return;
        }
        this.proxyState.c.s(columnInfo.minIndex, value.intValue());
    }

    /**
     * Mirrors realmSet$hours for the raw column.
     */
    @Override
    public void realmSet$days(Integer value) {
        ProxyState<Duration> proxyState = this.proxyState;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.rawIndex, row.H(), true);
                return;
            }
            row.k().C(columnInfo.rawIndex, row.H(), value.intValue(), true);
            return;
        }
        proxyState.d.b();
        if (value == null) {
            this.proxyState.c.z(columnInfo.rawIndex);
            return;
        }
        this.proxyState.c.s(columnInfo.rawIndex, value.intValue());
    }

    /**
     * Equal only for the same class, realm m.c, u() result, version ID, table name and row key;
     * the three integer values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ScoreDbRealmProxy.class != o.getClass()) return false;

        ScoreDbRealmProxy aScoreDb = (ScoreDbRealmProxy) o;

        BaseRealm realm = proxyState.d;
        BaseRealm otherRealm = aScoreDb.proxyState.d;
        String path1 = realm.m.c;
        String path2 = otherRealm.m.c;
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.u() != otherRealm.u()) return false;
        if (!realm.o.getVersionID().equals(otherRealm.o.getVersionID())) { return false; }

        String tableName = proxyState.c.k().o();
        String otherTableName = aScoreDb.proxyState.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.c.H() == aScoreDb.proxyState.c.H();
    }

    /**
     * Built from the realm string, table name and row key, starting at 17 and multiplying by 31
     * per step, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.d.m.c;
        String tableName = proxyState.c.k().o();
        long rowIndex = proxyState.c.H();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the key's two halves: key 7 gives 7, key 4294967303 gives 6.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public ProxyState<?> m9() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy for which RealmObject.Za returns false yields "Invalid object" without touching
        // the row.
        if (!RealmObject.Za(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScoreDb = proxy[");
        
        // Each getter is called twice, once to test for null and once to append; min 3, max null,
        // raw 7 give "ScoreDb = proxy[{min:3},{max:null},{raw:7}]".
        stringBuilder.append("{min:");
        stringBuilder.append(realmGet$minutes() != null ? realmGet$minutes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{max:");
        stringBuilder.append(realmGet$hours() != null ? realmGet$hours() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{raw:");
        stringBuilder.append(realmGet$days() != null ? (Object) realmGet$days() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Only the first call does anything; it takes the column info from context.c and the realm,
     * row, flag and field list from context.a, b, d and e.
     */
    @Override
    public void x6() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
        this.columnInfo = (ScoreDbColumnInfo) context.c;
        this.proxyState = new ProxyState<Duration>(this);
        proxyState.d = context.a;
        proxyState.c = context.b;
        proxyState.e = context.d;
        proxyState.f = context.e;
    }

    public static final class ScoreDbColumnInfo extends ColumnInfo {
        public long minIndex;
        public long maxIndex;
        public long rawIndex;

        public ScoreDbColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 matches the number of columns resolved below from the "ScoreDb" schema.
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ScoreDb");
            minIndex = a("min", "min", objectSchemaInfo);
            maxIndex = a("max", "max", objectSchemaInfo);
            rawIndex = a("raw", "raw", objectSchemaInfo);
        }

        /**
         * Copies the three keys from src to dst; both must be ScoreDbColumnInfo or the casts throw
         * ClassCastException.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ScoreDbColumnInfo src = (ScoreDbColumnInfo) rawSrc;
            final ScoreDbColumnInfo dst = (ScoreDbColumnInfo) rawDst;
            dst.minIndex = src.minIndex;
            dst.maxIndex = src.maxIndex;
            dst.rawIndex = src.rawIndex;
        }
    }
}
