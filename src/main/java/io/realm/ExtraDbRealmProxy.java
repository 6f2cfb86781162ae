/*
 * Maps the UnitItem model onto the stored type "ExtraDb", whose two columns link to "ScormExtraDb"
 * and "CraftExtraDb" objects. The static block declares the expected schema, ExtraDbColumnInfo
 * resolves the two column keys, and each proxy reads and writes the links through the row held in
 * its proxyState. copyOrUpdate writes a plain object into a new row and caches the new proxy
 * before copying the linked Unit and StatusInfo objects through ScormExtraDbRealmProxy and
 * CraftExtraDbRealmProxy; insert and insertList do the same work with row keys in place of
 * proxies. A proxy takes its realm, row and column info from the thread-local context in
 * BaseRealm.s, so that context must be filled before the constructor runs, and x6 copies it into a
 * new ProxyState.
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

import app.storage.StatusInfo;
import app.storage.Unit;
import app.storage.UnitItem;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtraDbRealmProxy extends UnitItem
    implements RealmObjectProxy {

    /**
     * Built once by the static block; it records the column layout the stored "ExtraDb" type is
     * expected to have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Column keys for this proxy's row, set by x6 from context.c, which copyOrUpdate fills with
     * the column info looked up for UnitItem.
     */
    public ExtraDbColumnInfo columnInfo;
    /**
     * Null until x6 runs; then d holds the realm, c the row, and e and f the flag and field list
     * copied from the thread-local context.
     */
    public ProxyState<UnitItem> proxyState;

    // Schema of the "ExtraDb" table: two link columns, no computed properties
    static {
        long[] persistedProperties = new long[2];
        long[] computedProperties = new long[0];
        RealmFieldType type = RealmFieldType.OBJECT;
        // The column is registered under both "scorm_extra" and "_scorm_extra", and
        // ExtraDbColumnInfo looks it up with the same two names in the other order, so renaming
        // one means changing both places.
        persistedProperties[0] = Property.nativeCreatePersistedLinkProperty("scorm_extra", "_scorm_extra", Property.a(type, false),
                "ScormExtraDb");
        persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("craft_extra", "_craft_extra", Property.a(type, false),
                "CraftExtraDb");
        // "ExtraDb" is also the name ExtraDbColumnInfo passes to schemaInfo.a, so the two strings
        // must match.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "ExtraDb", false, null);
        OsObjectSchemaInfo.a(info.k, persistedProperties, computedProperties);
        expectedObjectSchemaInfo = info;
    }

    /**
     * Takes no arguments because its state comes from the thread-local context; proxyState must be
     * non-null by the time this body runs, since b() is called on it directly.
     */
    public ExtraDbRealmProxy() {
        proxyState.b();
    }

    /**
     * Returns the object itself when it is a proxy already bound to a realm with the same m.c
     * value; otherwise writes it into a new "ExtraDb" row and returns the new proxy. The cache
     * maps each source object to its copy, so an object reached through several links is copied
     * once, and update and excludeFields are passed on to the linked types' copyOrUpdate.
     */
    @SuppressWarnings("cast")
    public static UnitItem copyOrUpdate(Realm realm, ExtraDbColumnInfo columnInfo, UnitItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> excludeFields) {
        // Only proxies for which RealmObject.Ya returns false are checked for an owning realm; any
        // other object goes on to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.m9().d != null) {
                final BaseRealm otherRealm = realmObjectProxy.m9().d;
                // A proxy whose realm has a different l value from this realm is refused with an
                // IllegalArgumentException instead of being copied.
                if (otherRealm.l != realm.l) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Equal m.c strings mean the object already belongs here, so it is returned
                // unchanged and no row is created.
                if (otherRealm.m.c.equals(realm.m.c)) {
                    return object;
                }
            }
        }
        ThreadLocal objectContext = BaseRealm.s;
        final BaseRealm.RealmObjectContext threadContext = (BaseRealm.RealmObjectContext) objectContext.get();
        // A source object met earlier in the same copy, for example through a second link to it,
        // returns the proxy made then instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UnitItem) cachedRealmObject;
        }

        RealmObjectProxy cachedRealmObjectAgain = cache.get(object);
        UnitItem realmObject;
        if (cachedRealmObjectAgain != null) {
            realmObject = (UnitItem) cachedRealmObjectAgain;
        } else {
            Table table = realm.t.i(UnitItem.class);
            // The builder gets no column values, so the new row starts with neither link set; both
            // are written below once the proxy exists.
            UncheckedRow row = new OsObjectBuilder(table, excludeFields).H();
            BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContext.get();
            RealmSchema schema = realm.t;
            schema.a();
            ColumnInfo objectColumnInfo = schema.f.a(UnitItem.class);
            List<String> emptyFields = Collections.emptyList();
            // Create the underlying object and cache it before setting any object references
            // This will allow us to break any circular dependencies by using the object cache.
            newObjectContext.a = realm;
            // x6 copies these fields into the new proxy: a becomes proxyState.d, b proxyState.c, c
            // the columnInfo, d proxyState.e (false here) and e proxyState.f.
            newObjectContext.b = row;
            newObjectContext.c = objectColumnInfo;
            newObjectContext.d = false;
            newObjectContext.e = emptyFields;
            ExtraDbRealmProxy proxy = new ExtraDbRealmProxy();
            realmObject = proxy;
            newObjectContext.a();
            cache.put(object, proxy);

            // A null link clears the column; a linked object already in the cache reuses its copy;
            // any other is copied through ScormExtraDbRealmProxy.copyOrUpdate with the same cache,
            // so its own links are handled in the same pass.
            Unit scormExtraObj = object.realmGet$scorm_extra();
            if (scormExtraObj == null) {
                proxy.realmSet$scorm_extra(null);
            } else {
                Unit cachedscorm_extra = (Unit) cache.get(scormExtraObj);
                if (cachedscorm_extra != null) {
                    proxy.realmSet$scorm_extra(cachedscorm_extra);
                } else {
                    RealmSchema linkSchema = realm.t;
                    linkSchema.a();
                    // The column info passed down is the one looked up for Unit.class, cast to
                    // ScormExtraDbColumnInfo; if the schema holds another type there, the cast
                    // throws ClassCastException.
                    proxy.realmSet$scorm_extra(ScormExtraDbRealmProxy.copyOrUpdate(realm, (ScormExtraDbRealmProxy.ScormExtraDbColumnInfo) linkSchema.f.a(Unit.class), scormExtraObj, update, cache, excludeFields));
                }
            }

            StatusInfo craftExtraObj = object.realmGet$craft_extra();
            if (craftExtraObj == null) {
                proxy.realmSet$craft_extra(null);
            } else {
                StatusInfo cachedcraft_extra = (StatusInfo) cache.get(craftExtraObj);
                if (cachedcraft_extra != null) {
                    proxy.realmSet$craft_extra(cachedcraft_extra);
                } else {
                    RealmSchema linkSchema = realm.t;
                    linkSchema.a();
                    // Same as the scorm link, except the column info looked up for
                    // StatusInfo.class must be a CraftExtraDbColumnInfo.
                    proxy.realmSet$craft_extra(CraftExtraDbRealmProxy.copyOrUpdate(realm, (CraftExtraDbRealmProxy.CraftExtraDbColumnInfo) linkSchema.f.a(StatusInfo.class), craftExtraObj, update, cache, excludeFields));
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes the object into a new row and returns that row's key without building a proxy. A
     * proxy already bound to a realm with the same m.c returns the key from its row's H() and
     * writes nothing.
     */
    public static long insert(Realm realm, UnitItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.m9().d != null && objectProxy.m9().d.m.c.equals(realm.m.c)) {
                return objectProxy.m9().c.H();
            }
        }
        Table table = realm.t.i(UnitItem.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        ExtraDbColumnInfo columnInfo = (ExtraDbColumnInfo) schema.f.a(UnitItem.class);
        // The row key is cached before links are followed, so a linked object that points back
        // here receives this key instead of a second insert.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Unit scorm_extraObj = object.realmGet$scorm_extra();
        if (scorm_extraObj != null) {
            // A linked Unit with no key in the cache is inserted first, because nativeSetLink
            // needs the target row's key.
            Long cachescorm_extra = cache.get(scorm_extraObj);
            if (cachescorm_extra == null) {
                cachescorm_extra = ScormExtraDbRealmProxy.insert(realm, scorm_extraObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.scormExtraIndex, rowIndex, cachescorm_extra, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.scormExtraIndex, rowIndex);
        }

        StatusInfo craft_extraObj = object.realmGet$craft_extra();
        if (craft_extraObj != null) {
            Long cachecraft_extra = cache.get(craft_extraObj);
            if (cachecraft_extra == null) {
                cachecraft_extra = CraftExtraDbRealmProxy.insert(realm, craft_extraObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.craftExtraIndex, rowIndex, cachecraft_extra, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.craftExtraIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its native pointer and the column info are looked up once,
     * then each object goes through the same steps. Objects already in the cache are skipped, so
     * duplicates in the iterator, or objects inserted earlier as links, get one row; the row keys
     * are left in cache instead of being returned.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.t.i(UnitItem.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        ExtraDbColumnInfo columnInfo = (ExtraDbColumnInfo) schema.f.a(UnitItem.class);
        while (objects.hasNext()) {
            UnitItem object = (UnitItem) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                // An object already stored in this realm is recorded under its existing row key
                // and gets no new row.
                if (objectProxy.m9().d != null && objectProxy.m9().d.m.c.equals(realm.m.c)) {
                    cache.put(object, objectProxy.m9().c.H());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            Unit scorm_extraObj = object.realmGet$scorm_extra();
            if (scorm_extraObj != null) {
                Long cachescorm_extra = cache.get(scorm_extraObj);
                if (cachescorm_extra == null) {
                    cachescorm_extra = ScormExtraDbRealmProxy.insert(realm, scorm_extraObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.scormExtraIndex, rowIndex, cachescorm_extra, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.scormExtraIndex, rowIndex);
            }

            StatusInfo craft_extraObj = object.realmGet$craft_extra();
            if (craft_extraObj != null) {
                Long cachecraft_extra = cache.get(craft_extraObj);
                if (cachecraft_extra == null) {
                    cachecraft_extra = CraftExtraDbRealmProxy.insert(realm, craft_extraObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.craftExtraIndex, rowIndex, cachecraft_extra, false);
                // Ends this object's turn once the craft link is set, so the nullify below runs
                // only when craft_extraObj is null.
                continue;
            }
            Table.nativeNullifyLink(tableNativePtr, columnInfo.craftExtraIndex, rowIndex);
        }
    }

    /**
     * Reads the link from the row on every call rather than from a field, returning null when
     * proxyState.c.y is true for the column and otherwise turning the key from C into a Unit
     * through proxyState.d.e.
     */
    @Override
    @SuppressWarnings("cast")
    public Unit realmGet$scorm_extra() {
        this.proxyState.d.b();
        if (this.proxyState.c.y(columnInfo.scormExtraIndex)) {
            return null;
        }
        ProxyState<UnitItem> proxyState = this.proxyState;
        return proxyState.d.e(Unit.class, proxyState.c.C(columnInfo.scormExtraIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmGet$scorm_extra on the craft_extra column, returning a StatusInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public StatusInfo realmGet$craft_extra() {
        this.proxyState.d.b();
        if (this.proxyState.c.y(columnInfo.craftExtraIndex)) {
            return null;
        }
        ProxyState<UnitItem> proxyState = this.proxyState;
        return proxyState.d.e(StatusInfo.class, proxyState.c.C(columnInfo.craftExtraIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two paths, chosen by proxyState.b. When it is true, the write is skipped unless proxyState.e
     * is true and "_craft_extra" is absent from proxyState.f, and the link is written through the
     * table's B method with this row's key. Otherwise proxyState.d.b() runs first and the link is
     * written through the row itself.
     */
    public void realmSet$craft_extra(StatusInfo value) {
        ProxyState<UnitItem> proxyState = this.proxyState;
        BaseRealm baseRealm = proxyState.d;
        Realm realm = (Realm) baseRealm;
        if (proxyState.b) {
            // For proxies made by copyOrUpdate, e comes from context.d, which is set to false, so
            // this path returns without writing.
            if (!proxyState.e) {
                return;
            }
            if (proxyState.f.contains("_craft_extra")) {
                return;
            }
            // The cast to RealmObjectProxy below needs a proxy, so a plain object is passed
            // through realm.H first.
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }

            final Row row = this.proxyState.c;
            if (value == null) {
                row.w(columnInfo.craftExtraIndex);
                return;
            }
            // proxyState.a(value) is called before the target's row key is read through
            // m9().c.H().
            this.proxyState.a(value);
            row.k().B(columnInfo.craftExtraIndex, row.H(),
                ((RealmObjectProxy) value).m9().c.H(), true);
            return;
        }
        baseRealm.b();
        if (value == null) {
            this.proxyState.c.w(columnInfo.craftExtraIndex);
            return;
        }
        this.proxyState.a(value);
        this.proxyState.c.q(columnInfo.craftExtraIndex,
            ((RealmObjectProxy) value).m9().c.H());
    }

    /**
     * Mirrors realmSet$craft_extra for the scorm_extra column and the "_scorm_extra" name.
     */
    public void realmSet$scorm_extra(Unit value) {
        ProxyState<UnitItem> proxyState = this.proxyState;
        BaseRealm baseRealm = proxyState.d;
        Realm realm = (Realm) baseRealm;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            if (proxyState.f.contains("_scorm_extra")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }

            final Row row = this.proxyState.c;
            if (value == null) {
                row.w(columnInfo.scormExtraIndex);
                return;
            }
            this.proxyState.a(value);
            row.k().B(columnInfo.scormExtraIndex, row.H(),
                ((RealmObjectProxy) value).m9().c.H(), true);
            return;
        }
        baseRealm.b();
        if (value == null) {
            this.proxyState.c.w(columnInfo.scormExtraIndex);
            return;
        }
        this.proxyState.a(value);
        this.proxyState.c.q(columnInfo.scormExtraIndex,
            ((RealmObjectProxy) value).m9().c.H());
    }

    /**
     * Equality depends on the class, the realms' m.c string, u() result and version ID, the table
     * name and the row key; field values are not compared. Two separately created proxies over row
     * 4 of the same table and realm version are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ExtraDbRealmProxy.class != o.getClass()) return false;

        ExtraDbRealmProxy aExtraDb = (ExtraDbRealmProxy) o;

        BaseRealm realm = proxyState.d;
        BaseRealm otherRealm = aExtraDb.proxyState.d;
        String path1 = realm.m.c;
        String path2 = otherRealm.m.c;
        // Null-safe: two nulls match, null against non-null does not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.u() != otherRealm.u()) return false;
        if (!realm.o.getVersionID().equals(otherRealm.o.getVersionID())) { return false; }

        String tableName = proxyState.c.k().o();
        String otherTableName = aExtraDb.proxyState.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.c.H() == aExtraDb.proxyState.c.H();
    }

    /**
     * Hashes the realm string, table name and row key, which equals also checks, so equal proxies
     * give equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.d.m.c;
        String tableName = proxyState.c.k().o();
        long rowIndex = proxyState.c.H();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key by XOR of its halves: key 5 gives 5, while key 4294967297 gives
        // (int) 0x100000000, which is 0.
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
        // A proxy for which RealmObject.Za returns false prints "Invalid object" without reading
        // any column.
        if (!RealmObject.Za(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ExtraDb = proxy[");
        
        stringBuilder.append("{_scorm_extra:");
        // Links print the target type name, not the linked contents: a set scorm link and an empty
        // craft link give "ExtraDb = proxy[{_scorm_extra:ScormExtraDb},{_craft_extra:null}]".
        stringBuilder.append(realmGet$scorm_extra() != null ? "ScormExtraDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_craft_extra:");
        stringBuilder.append(realmGet$craft_extra() != null ? "CraftExtraDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Runs its body only once: after the first call proxyState is non-null and later calls return
     * at once. The values read are the ones copyOrUpdate put in the context just before
     * constructing the proxy.
     */
    @Override
    public void x6() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
        this.columnInfo = (ExtraDbColumnInfo) context.c;
        this.proxyState = new ProxyState<UnitItem>(this);
        proxyState.d = context.a;
        proxyState.c = context.b;
        proxyState.e = context.d;
        proxyState.f = context.e;
    }

    public static final class ExtraDbColumnInfo extends ColumnInfo {
        public long scormExtraIndex;
        public long craftExtraIndex;

        public ExtraDbColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the number of columns looked up below.
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ExtraDb");
            scormExtraIndex = a("_scorm_extra", "scorm_extra", objectSchemaInfo);
            craftExtraIndex = a("_craft_extra", "craft_extra", objectSchemaInfo);
        }

        /**
         * Copies both column keys from src to dst; either argument being another ColumnInfo type
         * makes the cast throw ClassCastException.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ExtraDbColumnInfo src = (ExtraDbColumnInfo) rawSrc;
            final ExtraDbColumnInfo dst = (ExtraDbColumnInfo) rawDst;
            dst.scormExtraIndex = src.scormExtraIndex;
            dst.craftExtraIndex = src.craftExtraIndex;
        }
    }
}
