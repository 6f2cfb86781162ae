/*
 * Backs a UnitDetails object with a row of the ScormDb table. Getters read columns of the row held
 * in proxyState, and setters write them, using column indices kept in a ScormDbColumnInfo.
 * Per-object state comes from the thread-local context in BaseRealm.s, which x6 copies into
 * proxyState; copyOrUpdate fills that context with a freshly built row just before it constructs a
 * proxy. The static copyOrUpdate, insert and insertAll routines move plain UnitDetails data into
 * the table, sharing an identity cache so one source object yields one row, and hand the linked
 * Unit to ScormExtraDbRealmProxy. expectedObjectSchemaInfo declares the ten columns that the index
 * lookups expect.
 */
package io.realm;

import app.storage.Unit;
import app.storage.UnitDetails;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Getters and setters override UnitDetails, so callers keep the plain model type while the data
 * lives in a row. Every accessor dereferences both proxyState and columnInfo (declared near the
 * end), so both must be set before any accessor runs.
 */
@SuppressWarnings("all")
public class ScormDbRealmProxy extends UnitDetails
        implements RealmObjectProxy {

    public ScormDbRealmProxy() {
        proxyState.b();
    }

    @Override
    public ProxyState<?> m9() {
        return proxyState;
    }

    /**
     * Fills proxyState and columnInfo from the thread-local context. The early return makes only
     * the first call take effect. The context must already be populated, as copyOrUpdate does
     * before constructing a proxy, and context.c must be a ScormDbColumnInfo or the cast throws
     * ClassCastException.
     */
    @Override
    public void x6() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.s.get();
        this.columnInfo = (ScormDbColumnInfo) context.c;

        final ProxyState<UnitDetails> modifiedProxyState = new ProxyState<>(this);
        proxyState = modifiedProxyState;
        // Mapping, as filled by copyOrUpdate: d gets the realm, c gets the row, e gets the boolean
        // flag (false there), and f gets the excluded field names (an empty list there).
        modifiedProxyState.d = context.a;
        modifiedProxyState.c = context.b;
        modifiedProxyState.e = context.d;
        modifiedProxyState.f = context.e;
    }

    /**
     * Every getter follows this shape: call proxyState.d.b() first, then read the column at its
     * index from the row in proxyState.c.
     */
    @Override
    public String getCommitUrl() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.commitUrlIndex);
    }

    @Override
    public String getDataFromLms() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.dataFromLmsIndex);
    }

    @Override
    public String getLessonStatus() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.lessonStatusIndex);
    }

    /**
     * Every string setter follows this shape. When state.b is set, the write runs only if state.e
     * is true and goes through row.k() with the row's H() value and a trailing true. Otherwise it
     * calls state.d.b() and writes on the row directly.
     */
    @Override
    public void setLessonStatus(String value) {
        ProxyState<UnitDetails> state = this.proxyState;
        if (state.b) {
            if (!state.e) {
                return;
            }
            Row row = state.c;
            // A null value takes a separate call (D here, z below) rather than passing null to the
            // string write.
            if (value == null) {
                row.k().D(columnInfo.lessonStatusIndex, row.H(), true);
                return;
            }
            row.k().E(columnInfo.lessonStatusIndex, row.H(), value, true);
            return;
        }
        state.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.lessonStatusIndex);
            return;
        }
        proxyState.c.h(columnInfo.lessonStatusIndex, value);
    }

    @Override
    public String getLessonLocation() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.lessonLocationIndex);
    }

    @Override
    public void setLessonLocation(String value) {
        ProxyState<UnitDetails> state = this.proxyState;
        if (state.b) {
            if (!state.e) {
                return;
            }
            Row row = state.c;
            if (value == null) {
                row.k().D(columnInfo.lessonLocationIndex, row.H(), true);
                return;
            }
            row.k().E(columnInfo.lessonLocationIndex, row.H(), value, true);
            return;
        }
        state.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.lessonLocationIndex);
            return;
        }
        proxyState.c.h(columnInfo.lessonLocationIndex, value);
    }

    /**
     * Checks for a null column first, so an empty student id comes back as null instead of a
     * number. The stored long is narrowed to int by the cast.
     */
    @Override
    public Integer getStudentId() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.studentIdIndex)) {
            return null;
        }
        return (int) proxyState.c.p(columnInfo.studentIdIndex);
    }

    @Override
    public String getStudentName() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.studentNameIndex);
    }

    @Override
    public String getSuspendData() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.suspendDataIndex);
    }

    @Override
    public void setSuspendData(String value) {
        ProxyState<UnitDetails> state = this.proxyState;
        if (state.b) {
            if (!state.e) {
                return;
            }
            Row row = state.c;
            if (value == null) {
                row.k().D(columnInfo.suspendDataIndex, row.H(), true);
                return;
            }
            row.k().E(columnInfo.suspendDataIndex, row.H(), value, true);
            return;
        }
        state.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.suspendDataIndex);
            return;
        }
        proxyState.c.h(columnInfo.suspendDataIndex, value);
    }

    @Override
    public String getTotalTime() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.totalTimeIndex);
    }

    /**
     * Same null-first check as getStudentId. The boolean read by o() is then autoboxed to Boolean.
     */
    @Override
    public Boolean getObjectives() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.objectivesIndex)) {
            return null;
        }
        return proxyState.c.o(columnInfo.objectivesIndex);
    }

    /**
     * Returns null when the y() check reports nothing at scormExtraIndex. Otherwise it asks the
     * realm in proxyState.d for a Unit, built from the value read at that index, with no excluded
     * fields.
     */
    @Override
    public Unit getScormExtra() {
        proxyState.d.b();

        if (proxyState.c.y(columnInfo.scormExtraIndex)) {
            return null;
        }

        return proxyState.d.e(Unit.class, proxyState.c.C(columnInfo.scormExtraIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the _scorm_extra link, the same column getScormExtra reads. It takes two paths,
     * chosen by state.b like the string setters.
     */
    @Override
    public void setLesson(Unit value) {
        ProxyState<UnitDetails> state = this.proxyState;
        BaseRealm baseRealm = state.d;
        Realm realm = (Realm) baseRealm;
        if (state.b) {
            if (!state.e) {
                return;
            }
            // Nothing is written when _scorm_extra is among the excluded field names in state.f.
            if (state.f.contains("_scorm_extra")) {
                return;
            }
            // A value that is not yet a proxy is passed through realm.H first, because the cast
            // below needs a RealmObjectProxy to read its row's H() value.
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<UnitDetails> currentState = this.proxyState;
            Row row = currentState.c;
            if (value == null) {
                row.w(columnInfo.scormExtraIndex);
                return;
            }
            // Hands the value to currentState.a before the link is stored.
            currentState.a(value);
            row.k().B(columnInfo.scormExtraIndex, row.H(), ((RealmObjectProxy) value).m9().c.H(), true);
            return;
        }
        // This path does no conversion, so a non-null value reaching the cast below must already
        // be a RealmObjectProxy.
        baseRealm.b();
        if (value == null) {
            this.proxyState.c.w(columnInfo.scormExtraIndex);
            return;
        }
        this.proxyState.a(value);
        this.proxyState.c.q(columnInfo.scormExtraIndex, ((RealmObjectProxy) value).m9().c.H());
    }

    /**
     * Returns a managed UnitDetails for object. If object is a proxy that passes the Ya check and
     * whose realm's m.c equals this realm's m.c, it is returned as is. Otherwise a cached proxy is
     * reused, or a new row is built from the scalar getters, wrapped in a new ScormDbRealmProxy,
     * and then given its _scorm_extra link.
     */
    public static UnitDetails copyOrUpdate(Realm realm, ScormDbColumnInfo columnInfo, UnitDetails object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.m9().d != null) {
                BaseRealm otherRealm = objectProxy.m9().d;
                // A proxy whose realm has a different l value is rejected with
                // IllegalArgumentException rather than copied.
                if (otherRealm.l != realm.l) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.m.c.equals(realm.m.c)) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext threadContext = BaseRealm.s.get();
        // The cache is keyed by source object, so a UnitDetails seen twice in one copy maps to the
        // same proxy and row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UnitDetails) cachedRealmObject;
        }

        UnitDetails realmObject;
        cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (UnitDetails) cachedRealmObject;
        } else {
            // Scalar columns are written through the builder in one pass, and H() yields the row.
            // The link is set afterwards, once a proxy exists to call setLesson on.
            Table table = realm.t.i(UnitDetails.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.E(columnInfo.commitUrlIndex, object.getCommitUrl());
            builder.E(columnInfo.dataFromLmsIndex, object.getDataFromLms());
            builder.E(columnInfo.lessonStatusIndex, object.getLessonStatus());
            builder.E(columnInfo.lessonLocationIndex, object.getLessonLocation());
            builder.g(columnInfo.studentIdIndex, object.getStudentId());
            builder.E(columnInfo.studentNameIndex, object.getStudentName());
            builder.E(columnInfo.suspendDataIndex, object.getSuspendData());
            builder.E(columnInfo.totalTimeIndex, object.getTotalTime());
            builder.b(columnInfo.objectivesIndex, object.getObjectives());
            UncheckedRow row = builder.H();

            // Loads the thread context with the realm, the row, the UnitDetails column info, false
            // for the flag and no excluded fields. x6 reads exactly these values, so this must
            // happen before the constructor call.
            BaseRealm.RealmObjectContext objectContext = BaseRealm.s.get();
            RealmSchema schema = realm.t;
            schema.a();
            ColumnInfo proxyColumnInfo = schema.f.a(UnitDetails.class);
            List<String> excludeFields = Collections.emptyList();
            objectContext.a = realm;
            objectContext.b = row;
            objectContext.c = proxyColumnInfo;
            objectContext.d = false;
            objectContext.e = excludeFields;
            ScormDbRealmProxy proxyObject = new ScormDbRealmProxy();
            realmObject = proxyObject;
            objectContext.a();
            // Registering the proxy before copying the linked Unit means a nested copy that
            // reaches this same source object again finds the proxy instead of creating a second
            // row.
            cache.put(object, proxyObject);

            // Link cases: null clears the link, a cached Unit is linked directly, and anything
            // else is copied with ScormExtraDbRealmProxy.copy using the Unit column info and the
            // same cache and flags.
            Unit scormExtraObj = object.getScormExtra();
            if (scormExtraObj == null) {
                proxyObject.setLesson(null);
            } else {
                Unit cachedscormExtra = (Unit) cache.get(scormExtraObj);
                if (cachedscormExtra != null) {
                    proxyObject.setLesson(cachedscormExtra);
                } else {
                    RealmSchema extraSchema = realm.t;
                    extraSchema.a();
                    proxyObject.setLesson(ScormExtraDbRealmProxy.copy(realm, (ScormExtraDbRealmProxy.ScormExtraDbColumnInfo) extraSchema.f.a(Unit.class), scormExtraObj, update, cache, flags));
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes object into a new row with native setters and returns that row's index. A proxy that
     * passes the Ya check and already belongs to a realm with the same m.c is not copied; its
     * existing row index is returned instead.
     */
    public static long insert(Realm realm, UnitDetails object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.m9().d != null && objectProxy.m9().d.m.c.equals(realm.m.c)) {
                return objectProxy.m9().c.H();
            }
        }
        Table table = realm.t.i(UnitDetails.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        ScormDbColumnInfo columnInfo = (ScormDbColumnInfo) schema.f.a(UnitDetails.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before the linked Unit is inserted, so a reference back to this
        // object resolves to this row.
        cache.put(object, rowIndex);
        // Each column follows the same rule: a non-null value goes through the typed setter, and
        // null goes through nativeSetNull. The trailing false is passed on every call.
        String realmGet$commitUrl = object.getCommitUrl();
        if (realmGet$commitUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commitUrlIndex, rowIndex, realmGet$commitUrl, false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.commitUrlIndex, rowIndex, false);
        }
        String realmGet$dataFromLms = object.getDataFromLms();
        if (realmGet$dataFromLms != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataFromLmsIndex, rowIndex, realmGet$dataFromLms, false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dataFromLmsIndex, rowIndex, false);
        }
        String realmGet$lessonStatus = object.getLessonStatus();
        if (realmGet$lessonStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lessonStatusIndex, rowIndex, realmGet$lessonStatus, false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lessonStatusIndex, rowIndex, false);
        }
        String realmGet$lessonLocation = object.getLessonLocation();
        if (realmGet$lessonLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lessonLocationIndex, rowIndex, realmGet$lessonLocation, false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lessonLocationIndex, rowIndex, false);
        }
        // The Integer is widened with longValue. For example, 42 is stored as 42L, and
        // getStudentId narrows it back to 42.
        Number realmGet$studentId = object.getStudentId();
        if (realmGet$studentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.studentIdIndex, rowIndex, realmGet$studentId.longValue(), false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.studentIdIndex, rowIndex, false);
        }
        String realmGet$studentName = object.getStudentName();
        if (realmGet$studentName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studentNameIndex, rowIndex, realmGet$studentName, false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.studentNameIndex, rowIndex, false);
        }
        String realmGet$suspendData = object.getSuspendData();
        if (realmGet$suspendData != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suspendDataIndex, rowIndex, realmGet$suspendData, false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.suspendDataIndex, rowIndex, false);
        }
        String realmGet$totalTime = object.getTotalTime();
        if (realmGet$totalTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, realmGet$totalTime, false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, false);
        }
        Boolean realmGet$objectives = object.getObjectives();
        if (realmGet$objectives != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.objectivesIndex, rowIndex, realmGet$objectives, false);
        } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.objectivesIndex, rowIndex, false);
        }

        // A Unit already in the cache reuses its row index. Otherwise
        // ScormExtraDbRealmProxy.insert creates its row and returns the index to link. A null Unit
        // clears the link.
        Unit scormExtraObj = object.getScormExtra();
        if (scormExtraObj != null) {
            Long cachescormExtra = cache.get(scormExtraObj);
            if (cachescormExtra == null) {
                cachescormExtra = ScormExtraDbRealmProxy.insert(realm, scormExtraObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.scormExtraIndex, rowIndex, cachescormExtra, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr,columnInfo.scormExtraIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table pointer and column info are resolved once before the loop,
     * and each object is written with the same per-column rules as insert. Nothing is returned;
     * the resulting row indices are left in cache.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.t.i(UnitDetails.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        ScormDbColumnInfo columnInfo = (ScormDbColumnInfo) schema.f.a(UnitDetails.class);
        UnitDetails object = null;
        while (objects.hasNext()) {
            object = (UnitDetails) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator, or one
            // reached earlier through a link, is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // A proxy already stored in a realm with the same m.c is recorded under its
                    // existing row index, and no row is created.
                    if (objectProxy.m9().d != null && objectProxy.m9().d.m.c.equals(realm.m.c)) {
                        cache.put(object, objectProxy.m9().c.H());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$commitUrl = object.getCommitUrl();
                if (realmGet$commitUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commitUrlIndex, rowIndex, realmGet$commitUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.commitUrlIndex, rowIndex, false);
                }
                String realmGet$dataFromLms = object.getDataFromLms();
                if (realmGet$dataFromLms != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataFromLmsIndex, rowIndex, realmGet$dataFromLms, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dataFromLmsIndex, rowIndex, false);
                }
                String realmGet$lessonStatus = object.getLessonStatus();
                if (realmGet$lessonStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lessonStatusIndex, rowIndex, realmGet$lessonStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lessonStatusIndex, rowIndex, false);
                }
                String realmGet$lessonLocation = object.getLessonLocation();
                if (realmGet$lessonLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lessonLocationIndex, rowIndex, realmGet$lessonLocation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lessonLocationIndex, rowIndex, false);
                }
                Number realmGet$studentId = object.getStudentId();
                if (realmGet$studentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.studentIdIndex, rowIndex, realmGet$studentId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.studentIdIndex, rowIndex, false);
                }
                String realmGet$studentName = object.getStudentName();
                if (realmGet$studentName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studentNameIndex, rowIndex, realmGet$studentName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.studentNameIndex, rowIndex, false);
                }
                String realmGet$suspendData = object.getSuspendData();
                if (realmGet$suspendData != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.suspendDataIndex, rowIndex, realmGet$suspendData, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.suspendDataIndex, rowIndex, false);
                }
                String realmGet$totalTime = object.getTotalTime();
                if (realmGet$totalTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, realmGet$totalTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, false);
                }
                Boolean realmGet$objectives = object.getObjectives();
                if (realmGet$objectives != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.objectivesIndex, rowIndex, realmGet$objectives, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.objectivesIndex, rowIndex, false);
                }

                Unit scormExtraObj = object.getScormExtra();
                if (scormExtraObj != null) {
                    Long cachescormExtra = cache.get(scormExtraObj);
                    if (cachescormExtra == null) {
                        cachescormExtra = ScormExtraDbRealmProxy.insert(realm, scormExtraObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.scormExtraIndex, rowIndex, cachescormExtra, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr,columnInfo.scormExtraIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Two proxies are equal only if all of these match: the realms' m.c strings (null-safe), their
     * u() results, the version IDs from o, the table names from k().o(), and the row's H() value.
     * Objects of any other class, including plain UnitDetails, are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (ScormDbRealmProxy.class != o.getClass()) return false;
        ScormDbRealmProxy that = (ScormDbRealmProxy) o;

        final BaseRealm otherRealm = this.proxyState.d;
        final BaseRealm thisRealm = that.proxyState.d;
        String otherPath = otherRealm.m.c;
        String thisPath = thisRealm.m.c;
        if (otherPath != null ? !otherPath.equals(thisPath) : thisPath != null) return false;
        if (otherRealm.u() != thisRealm.u()) return false;
        if (!otherRealm.o.getVersionID().equals(thisRealm.o.getVersionID())) return false;

        String tableName = proxyState.c.k().o();
        String otherTableName = that.proxyState.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.H() != that.proxyState.c.H()) return false;

        return true;
    }

    /**
     * Hashes three of the values equals compares (realm m.c, table name, row index), so equal
     * proxies get equal hashes. Example: with both strings null and row index 5, result goes 17,
     * then 31*17=527, then 31*527=16337, then 16337*31+5=506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.d.m.c;
        String tableName = proxyState.c.k().o();
        long rowIndex = proxyState.c.H();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Returns "Invalid object" when the Za check fails. Otherwise it lists each column as
     * {name:value}, separated by commas, inside "ScormDb = proxy[...]". Example: "ScormDb =
     * proxy[{commit_url:null},...,{_scorm_extra:ScormExtraDb}]". The link prints only a type label
     * or null, never the linked object's fields.
     */
    @Override
    public String toString() {
        if (!RealmObject.Za(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ScormDb = proxy[");
                        {stringBuilder.append("{");
            stringBuilder.append("commit_url");
                stringBuilder.append(":");
            stringBuilder.append(getCommitUrl() != null ? getCommitUrl() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("datafromlms");
                stringBuilder.append(":");
            stringBuilder.append(getDataFromLms() != null ? getDataFromLms() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("lesson_status");
                stringBuilder.append(":");
            stringBuilder.append(getLessonStatus() != null ? getLessonStatus() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("lesson_location");
                stringBuilder.append(":");
            stringBuilder.append(getLessonLocation() != null ? getLessonLocation() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("student_id");
                stringBuilder.append(":");
            stringBuilder.append(getStudentId() != null ? getStudentId() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("student_name");
                stringBuilder.append(":");
            stringBuilder.append(getStudentName() != null ? getStudentName() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("suspend_data");
                stringBuilder.append(":");
            stringBuilder.append(getSuspendData() != null ? getSuspendData() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("total_time");
                stringBuilder.append(":");
            stringBuilder.append(getTotalTime() != null ? getTotalTime() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("objectives");
                stringBuilder.append(":");
            stringBuilder.append(getObjectives() != null ? getObjectives() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
                        {stringBuilder.append("{");
            stringBuilder.append("_scorm_extra");
            stringBuilder.append(":");
            stringBuilder.append(getScormExtra() != null ? "ScormExtraDb" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Per-object state filled by x6. Accessors read the realm from d, the row from c, and the
     * write flags from b and e; setLesson also reads the excluded names in f.
     */
    public ProxyState<UnitDetails> proxyState;

    /**
     * Column indices used by every accessor, taken from the thread context in x6.
     */
    public ScormDbColumnInfo columnInfo;

    /**
     * Holds the table's column indices, one per field, resolved from the stored schema named
     * ScormDb.
     */
    public static final class ScormDbColumnInfo extends ColumnInfo {

        public long commitUrlIndex;        public long dataFromLmsIndex;        public long lessonStatusIndex;        public long lessonLocationIndex;        public long studentIdIndex;        public long studentNameIndex;        public long suspendDataIndex;        public long totalTimeIndex;        public long objectivesIndex;        public long scormExtraIndex;

        public ScormDbColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten index fields resolved below.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ScormDb");
            this.commitUrlIndex = a("commit_url", "commit_url", objectSchemaInfo);
            this.dataFromLmsIndex = a("datafromlms", "datafromlms", objectSchemaInfo);
            this.lessonStatusIndex = a("lesson_status", "lesson_status", objectSchemaInfo);
            this.lessonLocationIndex = a("lesson_location", "lesson_location", objectSchemaInfo);
            this.studentIdIndex = a("student_id", "student_id", objectSchemaInfo);
            this.studentNameIndex = a("student_name", "student_name", objectSchemaInfo);
            this.suspendDataIndex = a("suspend_data", "suspend_data", objectSchemaInfo);
            this.totalTimeIndex = a("total_time", "total_time", objectSchemaInfo);
            this.objectivesIndex = a("objectives", "objectives", objectSchemaInfo);
            // Only this column has a Java-side name (_scorm_extra) that differs from its stored
            // name (scorm_extra). The other nine pass the same string twice.
            this.scormExtraIndex = a("_scorm_extra", "scorm_extra", objectSchemaInfo);
        }

        /**
         * Copies all ten indices from src to dst. Both arguments must be ScormDbColumnInfo
         * instances or the casts throw ClassCastException.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ScormDbColumnInfo src = (ScormDbColumnInfo) rawSrc;
            final ScormDbColumnInfo dst = (ScormDbColumnInfo) rawDst;
            dst.commitUrlIndex = src.commitUrlIndex;
            dst.dataFromLmsIndex = src.dataFromLmsIndex;
            dst.lessonStatusIndex = src.lessonStatusIndex;
            dst.lessonLocationIndex = src.lessonLocationIndex;
            dst.studentIdIndex = src.studentIdIndex;
            dst.studentNameIndex = src.studentNameIndex;
            dst.suspendDataIndex = src.suspendDataIndex;
            dst.totalTimeIndex = src.totalTimeIndex;
            dst.objectivesIndex = src.objectivesIndex;
            dst.scormExtraIndex = src.scormExtraIndex;
        }
    }

    /**
     * Built once, when the class initialises, from createExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the ScormDb table with the count 10, matching the nine scalar properties and
        // one link added below. Every scalar is passed false, false, false.
        final OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2(
                "", "ScormDb", false, 10, 0);
                builder.b("", "commit_url", RealmFieldType.STRING, false, false, false);
                builder.b("", "datafromlms", RealmFieldType.STRING, false, false, false);
                builder.b("", "lesson_status", RealmFieldType.STRING, false, false, false);
                builder.b("", "lesson_location", RealmFieldType.STRING, false, false, false);
                builder.b("", "student_id", RealmFieldType.INTEGER, false, false, false);
                builder.b("", "student_name", RealmFieldType.STRING, false, false, false);
                builder.b("", "suspend_data", RealmFieldType.STRING, false, false, false);
                builder.b("", "total_time", RealmFieldType.STRING, false, false, false);
                builder.b("", "objectives", RealmFieldType.BOOLEAN, false, false, false);
                // The single OBJECT property links to the ScormExtraDb table. It uses the same two
                // names that ScormDbColumnInfo resolves for scormExtraIndex.
                builder.a("_scorm_extra", "scorm_extra", RealmFieldType.OBJECT,
                        "ScormExtraDb");
        return builder.d();
    }

}
