/*
 * Maps the ScormExtraDb table onto the Unit model: five scalar columns (suspend data, lesson
 * location, lesson status, session time, total time) plus two link lists, objectives holding
 * Choice rows and interactions holding Localization rows. A proxy instance reads and writes one
 * stored row through proxyState, whose fields x6 fills from the thread-local BaseRealm.s context.
 * That context has to be prepared before the proxy is used, as copy does. The static copy, insert
 * and insertList methods write unmanaged Unit graphs into a Realm, recursing into
 * ObjectivesDbRealmProxy and ContentBinding for list items. An identity map passed through every
 * call makes each distinct object produce one row.
 */
package io.realm;

import app.storage.Choice;
import app.storage.Localization;
import app.storage.Unit;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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
 * Proxy whose accessors go to the stored row instead of Unit's own fields. Every accessor depends
 * on proxyState and columnInfo, which are both null until x6 has run.
 */
public class ScormExtraDbRealmProxy extends Unit implements RealmObjectProxy {

    /**
     * Schema this proxy expects for ScormExtraDb, built once in the static block below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column indices for this table, taken from the thread context in x6; copy puts the schema's
     * Unit.class column info there.
     */
    public ScormExtraDbColumnInfo columnInfo;
    /**
     * Holds the Realm (d), the Row (c), a flag (e) and the excluded field names (f), all filled by
     * x6; copy shows which context slot feeds each one.
     */
    public ProxyState<Unit> proxyState;
    /**
     * Wrapper cached by getInteractions, so repeated calls return the same RealmList instance.
     */
    public RealmList<Localization> interactionsList;
    /**
     * Wrapper cached by getObjectives, used the same way as interactionsList.
     */
    public RealmList<Choice> objectivesList;

    static {
        // Declares ScormExtraDb with 7 properties, matching the seven b/a calls below and the 7
        // passed to super in ScormExtraDbColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ScormExtraDb", false, 7, 0);
        builder.b("", "suspend_data", RealmFieldType.STRING, false, false, false);
        builder.b("", "lesson_location", RealmFieldType.STRING, false, false, false);
        builder.b("", "lesson_status", RealmFieldType.STRING, false, false, false);
        builder.b("", "session_time", RealmFieldType.STRING, false, false, false);
        builder.b("", "total_time", RealmFieldType.INTEGER, false, false, false);
        // The Java name "_objectives" is stored under the column "objectives", linked to
        // ObjectivesDb; ScormExtraDbColumnInfo resolves the same pair of names.
        builder.a("_objectives", "objectives", RealmFieldType.LIST, "ObjectivesDb");
        builder.a("_interactions", "interactions", RealmFieldType.LIST, "InteractionsDb");
        // d() produces the finished schema info; no properties can be added after this line.
        expectedObjectSchemaInfo = builder.d();
    }

    public ScormExtraDbRealmProxy() {
        proxyState.b();
    }

    @Override
    @SuppressWarnings("cast")
    public void x6() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.s.get();
        // The cast fails unless context.c holds a ScormExtraDbColumnInfo.
        this.columnInfo = (ScormExtraDbColumnInfo) context.c;
        proxyState = new ProxyState<Unit>(this);
        // Context slot a carries the Realm, b the row, d the flag stored in proxyState.e, and e
        // the excluded field names; copy sets them in that pairing.
        proxyState.d = context.a;
        proxyState.c = context.b;
        proxyState.e = context.d;
        proxyState.f = context.e;
    }

    @Override
    public String getLessonLocation() {
        // proxyState.d.b() comes before every read and write in this class. The string comes from
        // column lessonLocationIndex of the bound row.
        proxyState.d.b();
        return proxyState.c.E(columnInfo.lessonLocationIndex);
    }

    @Override
    public void setLessonLocation(String value) {
        // Two write paths. When proxyState.b is set, the write goes through the row's table object
        // k() using the row key H(). Otherwise the realm's b() check runs first and the write goes
        // straight to the row.
        if (proxyState.b) {
            // When proxyState.e is false the value is silently dropped; copy creates proxies with
            // that flag false.
            if (!proxyState.e) {
                return;
            }
            Row row = proxyState.c;
            // A null value takes the D/z calls, a non-null one the E/h calls; the other string
            // setters follow the same pattern.
            if (value == null) {
                row.k().D(columnInfo.lessonLocationIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.lessonLocationIndex, row.H(), value, true);
            }
        } else {
            proxyState.d.b();
            if (value == null) {
                proxyState.c.z(columnInfo.lessonLocationIndex);
            } else {
                proxyState.c.h(columnInfo.lessonLocationIndex, value);
            }
        }
    }

    @Override
    public String getSuspendData() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.suspendDataIndex);
    }

    @Override
    public void setSuspendData(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.suspendDataIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.suspendDataIndex, row.H(), value, true);
            }
        } else {
            proxyState.d.b();
            if (value == null) {
                proxyState.c.z(columnInfo.suspendDataIndex);
            } else {
                proxyState.c.h(columnInfo.suspendDataIndex, value);
            }
        }
    }

    @Override
    public RealmList<Localization> getInteractions() {
        // The list wrapper is created on the first call from the row's OsList for
        // interactionsIndex and reused afterwards. Changes made through it act on the stored list.
        proxyState.d.b();
        // use the cached value if available
        if (interactionsList != null) {
            return interactionsList;
        } else {
            OsList osList = proxyState.c.r(columnInfo.interactionsIndex);
            interactionsList = new RealmList<Localization>(Localization.class, osList, proxyState.d);
            return interactionsList;
        }
    }

    @Override
    public void setInteractions(RealmList<Localization> value) {
        // In the proxyState.b path, a field named in the exclude list f is skipped entirely; copy
        // supplies an empty list, so this does not happen for proxies it creates.
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            if (proxyState.f.contains("_interactions")) {
                return;
            }
            // When value.s() returns false, the list is rebuilt. Null entries and existing proxies
            // are kept as they are, and every other item is replaced by realm.H(item).
            if (value != null && !value.s()) {
                Realm realm = (Realm) (this.proxyState.d);
                RealmList<Localization> original = value;
                value = new RealmList<Localization>();
                for (Localization item : original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.H(item));
                    }
                }
            }
        }

        proxyState.d.b();
        OsList osList = proxyState.c.r(columnInfo.interactionsIndex);
        // A null value counts as 0 items. For example, with 3 stored links and a null value, 0 !=
        // 3, so D() runs and the loop body never executes.
        int objects = value == null ? 0 : value.size();
        RealmModel linkedObject;
        // When the counts match, D() is not called and the stored list is walked position by
        // position. When they differ, D() runs first. In both loops each element goes to
        // proxyState.a before the loop step reads its row through m9().c.
        if (objects == osList.P()) {
            for (int i = 0, size = objects; i < size; i = androidx.fragment.app.o_2.f(((RealmObjectProxy) linkedObject).m9().c, osList, i, i, 1)) {
                linkedObject = value.get(i);
                this.proxyState.a(linkedObject);
            }
        } else {
            osList.D();
            for (int i = 0, size = objects; i < size; i = androidx.fragment.app.a_2.c(((RealmObjectProxy) linkedObject).m9().c, osList, i, 1)) {
                linkedObject = value.get(i);
                this.proxyState.a(linkedObject);
            }
        }
    }

    @Override
    public Integer getTotalTime() {
        proxyState.d.b();
        // Returns null when u() reports the column as null, which keeps the null/number
        // distinction of the Integer type.
        if (proxyState.c.u(columnInfo.totalTimeIndex)) {
            return null;
        }
        // The stored long is narrowed to int; for example, 4294967297 becomes 1 after the cast.
        return (int) proxyState.c.p(columnInfo.totalTimeIndex);
    }

    @Override
    public void setTotalTime(Integer value) {
        // Same two write paths as setLessonLocation. Non-null values use C on the table or s on
        // the row, because this is the integer column.
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.totalTimeIndex, row.H(), true);
            } else {
                row.k().C(columnInfo.totalTimeIndex, row.H(), value, true);
            }
        } else {
            proxyState.d.b();
            if (value == null) {
                proxyState.c.z(columnInfo.totalTimeIndex);
            } else {
                proxyState.c.s(columnInfo.totalTimeIndex, value);
            }
        }
    }

    @Override
    public String getLessonStatus() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.lessonStatusIndex);
    }

    @Override
    public RealmList<Choice> getObjectives() {
        // Same caching as getInteractions, over the objectives column and Choice items.
        proxyState.d.b();
        // use the cached value if available
        if (objectivesList != null) {
            return objectivesList;
        } else {
            OsList osList = proxyState.c.r(columnInfo.objectivesIndex);
            objectivesList = new RealmList<Choice>(Choice.class, osList, proxyState.d);
            return objectivesList;
        }
    }

    @Override
    public void setObjectives(RealmList<Choice> value) {
        // Mirrors setInteractions, with "_objectives" as the exclusion key and Choice items.
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            if (proxyState.f.contains("_objectives")) {
                return;
            }
            if (value != null && !value.s()) {
                Realm realm = (Realm) (this.proxyState.d);
                RealmList<Choice> original = value;
                value = new RealmList<Choice>();
                for (Choice item : original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.H(item));
                    }
                }
            }
        }

        proxyState.d.b();
        OsList osList = proxyState.c.r(columnInfo.objectivesIndex);
        int objects = value == null ? 0 : value.size();
        RealmModel linkedObject;
        if (objects == osList.P()) {
            for (int i = 0, size = objects; i < size; i = androidx.fragment.app.o_2.f(((RealmObjectProxy) linkedObject).m9().c, osList, i, i, 1)) {
                linkedObject = value.get(i);
                this.proxyState.a(linkedObject);
            }
        } else {
            osList.D();
            for (int i = 0, size = objects; i < size; i = androidx.fragment.app.a_2.c(((RealmObjectProxy) linkedObject).m9().c, osList, i, 1)) {
                linkedObject = value.get(i);
                this.proxyState.a(linkedObject);
            }
        }
    }

    @Override
    public void setLessonStatus(String value) {
        // Same null and non-null handling as the other string setters, applied to
        // lessonStatusIndex.
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.lessonStatusIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.lessonStatusIndex, row.H(), value, true);
            }
        } else {
            proxyState.d.b();
            if (value == null) {
                proxyState.c.z(columnInfo.lessonStatusIndex);
            } else {
                proxyState.c.h(columnInfo.lessonStatusIndex, value);
            }
        }
    }

    @Override
    public String getSessionTime() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.sessionTimeIndex);
    }

    @Override
    public void setSessionTime(String value) {
        // Same pattern, applied to sessionTimeIndex.
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.sessionTimeIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.sessionTimeIndex, row.H(), value, true);
            }
        } else {
            proxyState.d.b();
            if (value == null) {
                proxyState.c.z(columnInfo.sessionTimeIndex);
            } else {
                proxyState.c.h(columnInfo.sessionTimeIndex, value);
            }
        }
    }

    @Override
    public ProxyState<?> m9() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    public static Unit copy(Realm realm, ScormExtraDbColumnInfo columnInfo, Unit newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This check only applies to proxies for which RealmObject.Ya returns false.
        if (newObject instanceof RealmObjectProxy && !RealmObject.Ya(newObject)) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            if (proxy.m9().d != null) {
                final BaseRealm otherRealm = proxy.m9().d;
                // A proxy whose realm has a different l value is rejected with the thread error
                // below.
                if (otherRealm.l != realm.l) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // If the proxy already belongs to a realm at the same path (m.c), it is returned
                // as is and nothing is copied.
                if (otherRealm.m.c.equals(realm.m.c)) {
                    return newObject;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.s.get();
        // A source object copied earlier in the same call returns its existing copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Unit) cachedRealmObject;
        }

        Unit realmObject;
        cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            realmObject = (Unit) cachedRealmObject;
        } else {
            // OsObjectBuilder collects the scalar values, and H() below creates the row with them
            // in one step.
            Table table = realm.t.i(Unit.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.E(columnInfo.suspendDataIndex, newObject.getSuspendData());
            builder.E(columnInfo.lessonLocationIndex, newObject.getLessonLocation());
            builder.E(columnInfo.lessonStatusIndex, newObject.getLessonStatus());
            builder.E(columnInfo.sessionTimeIndex, newObject.getSessionTime());
            // total_time is an Integer, so a null reaches the builder as null.
            builder.g(columnInfo.totalTimeIndex, newObject.getTotalTime());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This is needed for cyclic references in objectlists. (recursive inserts)

            UncheckedRow row = builder.H();
            // The context receives the realm, the new row, the Unit column info, false and an
            // empty exclude list. These are exactly the values x6 copies into columnInfo and
            // proxyState, so this proxy's proxyState.e is false.
            BaseRealm.RealmObjectContext threadContext = BaseRealm.s.get();
            RealmSchema schema = realm.t;
            schema.a();
            ColumnInfo columnInfo1 = schema.f.a(Unit.class);
            List<String> excludeFields = Collections.emptyList();
            threadContext.a = realm ;
            threadContext.b = row ;
            threadContext.c = columnInfo1 ;
            threadContext.d = false ;
            threadContext.e = excludeFields ;
            ScormExtraDbRealmProxy o = new ScormExtraDbRealmProxy();
            // threadContext.a() is called only after the proxy has been constructed from the
            // filled context.
            threadContext.a();
            cache.put(newObject, o);

            // Finally add all fields that reference other Realm Objects, either directly or through a list.
            RealmList<Choice> objectivesList = newObject.getObjectives();
            // A null source list leaves the new list untouched. A non-null one clears it and then
            // refills it in source order.
            if (objectivesList != null) {
                RealmList<Choice> objectivesRealmList = o.getObjectives();
                objectivesRealmList.clear();
                for (int i = 0; i < objectivesList.size(); i++) {
                    Choice objectivesItem = objectivesList.get(i);
                    // An item already in the cache is linked to its existing copy rather than
                    // copied again.
                    Choice cacheobjectivesitem = (Choice) cache.get(objectivesItem);
                    if (cacheobjectivesitem != null) {
                        objectivesRealmList.add(cacheobjectivesitem);
                    } else {
                        RealmSchema schema1 = realm.t;
                        schema1.a();
                        // Copies an uncached item through ObjectivesDbRealmProxy.copy, using the
                        // column info the schema holds for Choice.class and the same cache and
                        // flags.
                        objectivesRealmList.add(ObjectivesDbRealmProxy.copy(realm, (ObjectivesDbRealmProxy.ObjectivesDbColumnInfo) schema1.f.a(Choice.class), objectivesItem, update, cache, flags));
                    }
                }
            }

            // Same steps for interactions, with ContentBinding.copy and the column info for
            // Localization.class.
            RealmList<Localization> interactionsList = newObject.getInteractions();
            if (interactionsList != null) {
                RealmList<Localization> interactionsRealmList = o.getInteractions();
                interactionsRealmList.clear();
                for (int i = 0; i < interactionsList.size(); i++) {
                    Localization interactionsItem = interactionsList.get(i);
                    Localization cacheinteractionsitem = (Localization) cache.get(interactionsItem);
                    if (cacheinteractionsitem != null) {
                        interactionsRealmList.add(cacheinteractionsitem);
                    } else {
                        RealmSchema schema1 = realm.t;
                        schema1.a();
                        interactionsRealmList.add(ContentBinding.copy(realm, (ContentBinding.InteractionsDbColumnInfo) schema1.f.a(Localization.class), interactionsItem, update, cache, flags));
                    }
                }
            }

            realmObject = o;
        }
        return realmObject;
    }

    /**
     * Writes object into realm through the native table setters and returns the row key, without
     * creating a proxy. The cache maps each written object to its row key.
     */
    public static long insert(Realm realm, Unit object, Map<RealmModel, Long> cache) {
        // An object already in this realm (same path m.c) gets its current row key back, and
        // nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            if (((RealmObjectProxy) object).m9().d != null && ((RealmObjectProxy) object).m9().d.m.c.equals(realm.m.c)) {
                return ((RealmObjectProxy) object).m9().c.H();
            }
        }
        Table table = realm.t.i(Unit.class);
        // table.k is the native pointer that every static Table.nativeSet call below needs.
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        ScormExtraDbColumnInfo columnInfo = (ScormExtraDbColumnInfo) schema.f.a(Unit.class);
        long rowIndex = OsObject.createRow(table);
        // The new row is cached before any list items are inserted, and the recursive inserts
        // receive this same cache.
        cache.put(object, rowIndex);
        // Each string column is written either with nativeSetString or, for null, with
        // nativeSetNull. Every call passes false as its last argument.
        String realmGet$suspend_data = object.getSuspendData();
        if (realmGet$suspend_data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suspendDataIndex, rowIndex, realmGet$suspend_data, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suspendDataIndex, rowIndex, false);
        }
        String realmGet$lesson_location = object.getLessonLocation();
        if (realmGet$lesson_location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lessonLocationIndex, rowIndex, realmGet$lesson_location, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lessonLocationIndex, rowIndex, false);
        }
        String realmGet$lesson_status = object.getLessonStatus();
        if (realmGet$lesson_status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lessonStatusIndex, rowIndex, realmGet$lesson_status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lessonStatusIndex, rowIndex, false);
        }
        String realmGet$session_time = object.getSessionTime();
        if (realmGet$session_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionTimeIndex, rowIndex, realmGet$session_time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sessionTimeIndex, rowIndex, false);
        }
        Number realmGet$total_time = object.getTotalTime();
        if (realmGet$total_time != null) {
            // Integer values are widened with longValue; for example, 3600 is stored as 3600L.
            Table.nativeSetLong(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, realmGet$total_time.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, false);
        }

        // OsList over the objectives column of the row just created.
        OsList objectivesOsList = new OsList(table.q(rowIndex), columnInfo.objectivesIndex);
        RealmList<Choice> objectivesList = object.getObjectives();
        // When the sizes differ or the source is null, D() runs first and each item's row key is
        // passed to j in source order. For example, a 2-item source against an empty stored list
        // leads to D() and then two j calls.
        if (objectivesList != null && objectivesList.size() == objectivesOsList.P()) {

            int objectivesSize = objectivesList.size();
            Long cacheItemIndexobjectives;
            for (int i = 0; i < objectivesSize; i = androidx.appcompat.widget.x_2.f(cacheItemIndexobjectives, objectivesOsList, i, i, 1)) {
                Choice objectivesItem = objectivesList.get(i);
                cacheItemIndexobjectives = cache.get(objectivesItem);
                // An uncached item is inserted through ObjectivesDbRealmProxy.insert with the same
                // cache. The returned row key is what the loop step and j receive.
                if (cacheItemIndexobjectives == null) {
                    cacheItemIndexobjectives = Long.valueOf(ObjectivesDbRealmProxy.insert(realm, objectivesItem, cache));
                }
            }
        } else {
            objectivesOsList.D();
            if (objectivesList != null) {
                for (Choice objectivesItem : objectivesList) {
                    Long cacheItemIndexobjectives = cache.get(objectivesItem);
                    if (cacheItemIndexobjectives == null) {
                        cacheItemIndexobjectives = Long.valueOf(ObjectivesDbRealmProxy.insert(realm, objectivesItem, cache));
                    }
                    objectivesOsList.j(cacheItemIndexobjectives);
                }
            }
        }

        // Same handling for interactions, with ContentBinding.insert for uncached items.
        OsList interactionsOsList = new OsList(table.q(rowIndex), columnInfo.interactionsIndex);
        RealmList<Localization> interactionsList = object.getInteractions();
        if (interactionsList != null && interactionsList.size() == interactionsOsList.P()) {

            int interactionsSize = interactionsList.size();
            Long cacheItemIndexinteractions;
            for (int i = 0; i < interactionsSize; i = androidx.appcompat.widget.x_2.f(cacheItemIndexinteractions, interactionsOsList, i, i, 1)) {
                Localization interactionsItem = interactionsList.get(i);
                cacheItemIndexinteractions = cache.get(interactionsItem);
                if (cacheItemIndexinteractions == null) {
                    cacheItemIndexinteractions = Long.valueOf(ContentBinding.insert(realm, interactionsItem, cache));
                }
            }
        } else {
            interactionsOsList.D();
            if (interactionsList != null) {
                for (Localization interactionsItem : interactionsList) {
                    Long cacheItemIndexinteractions = cache.get(interactionsItem);
                    if (cacheItemIndexinteractions == null) {
                        cacheItemIndexinteractions = Long.valueOf(ContentBinding.insert(realm, interactionsItem, cache));
                    }
                    interactionsOsList.j(cacheItemIndexinteractions);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk version of insert. The table pointer and column info are looked up once, and the same
     * row body then runs for each object.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.t.i(Unit.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.t;
        schema.a();
        ScormExtraDbColumnInfo columnInfo = (ScormExtraDbColumnInfo) schema.f.a(Unit.class);
        Unit object = null;
        while (objects.hasNext()) {
            object = (Unit) objects.next();
            // Objects already in the cache are skipped. This covers repeats in the iterator and
            // objects written earlier as list items.
            if (cache.containsKey(object)) {
                continue;
            }
            // A proxy from this realm only records its existing row key and is not written again.
            if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
                if (((RealmObjectProxy) object).m9().d != null && ((RealmObjectProxy) object).m9().d.m.c.equals(realm.m.c)) {
                    cache.put(object, ((RealmObjectProxy) object).m9().c.H());
                    continue;
                }
            }
            // From here on the body is the same as insert: create and cache the row, write the
            // five scalar columns, then rebuild both link lists.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$suspend_data = object.getSuspendData();
            if (realmGet$suspend_data != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.suspendDataIndex, rowIndex, realmGet$suspend_data, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.suspendDataIndex, rowIndex, false);
            }
            String realmGet$lesson_location = object.getLessonLocation();
            if (realmGet$lesson_location != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lessonLocationIndex, rowIndex, realmGet$lesson_location, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lessonLocationIndex, rowIndex, false);
            }
            String realmGet$lesson_status = object.getLessonStatus();
            if (realmGet$lesson_status != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lessonStatusIndex, rowIndex, realmGet$lesson_status, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lessonStatusIndex, rowIndex, false);
            }
            String realmGet$session_time = object.getSessionTime();
            if (realmGet$session_time != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sessionTimeIndex, rowIndex, realmGet$session_time, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sessionTimeIndex, rowIndex, false);
            }
            Number realmGet$total_time = object.getTotalTime();
            if (realmGet$total_time != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, realmGet$total_time.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, false);
            }

            // Objectives list, handled as in insert, with ObjectivesDbRealmProxy.insert for
            // uncached items.
            OsList objectivesOsList = new OsList(table.q(rowIndex), columnInfo.objectivesIndex);
            RealmList<Choice> objectivesList = object.getObjectives();
            if (objectivesList != null && objectivesList.size() == objectivesOsList.P()) {

                int objectivesSize = objectivesList.size();
                Long cacheItemIndexobjectives;
                for (int i = 0; i < objectivesSize; i = androidx.appcompat.widget.x_2.f(cacheItemIndexobjectives, objectivesOsList, i, i, 1)) {
                    Choice objectivesItem = objectivesList.get(i);
                    cacheItemIndexobjectives = cache.get(objectivesItem);
                    if (cacheItemIndexobjectives == null) {
                        cacheItemIndexobjectives = Long.valueOf(ObjectivesDbRealmProxy.insert(realm, objectivesItem, cache));
                    }
                }
            } else {
                objectivesOsList.D();
                if (objectivesList != null) {
                    for (Choice objectivesItem : objectivesList) {
                        Long cacheItemIndexobjectives = cache.get(objectivesItem);
                        if (cacheItemIndexobjectives == null) {
                            cacheItemIndexobjectives = Long.valueOf(ObjectivesDbRealmProxy.insert(realm, objectivesItem, cache));
                        }
                        objectivesOsList.j(cacheItemIndexobjectives);
                    }
                }
            }

            // Interactions list, handled as in insert, with ContentBinding.insert for uncached
            // items.
            OsList interactionsOsList = new OsList(table.q(rowIndex), columnInfo.interactionsIndex);
            RealmList<Localization> interactionsList = object.getInteractions();
            if (interactionsList != null && interactionsList.size() == interactionsOsList.P()) {

                int interactionsSize = interactionsList.size();
                Long cacheItemIndexinteractions;
                for (int i = 0; i < interactionsSize; i = androidx.appcompat.widget.x_2.f(cacheItemIndexinteractions, interactionsOsList, i, i, 1)) {
                    Localization interactionsItem = interactionsList.get(i);
                    cacheItemIndexinteractions = cache.get(interactionsItem);
                    if (cacheItemIndexinteractions == null) {
                        cacheItemIndexinteractions = Long.valueOf(ContentBinding.insert(realm, interactionsItem, cache));
                    }
                }
            } else {
                interactionsOsList.D();
                if (interactionsList != null) {
                    for (Localization interactionsItem : interactionsList) {
                        Long cacheItemIndexinteractions = cache.get(interactionsItem);
                        if (cacheItemIndexinteractions == null) {
                            cacheItemIndexinteractions = Long.valueOf(ContentBinding.insert(realm, interactionsItem, cache));
                        }
                        interactionsOsList.j(cacheItemIndexinteractions);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // When RealmObject.Za returns false, the text is "Invalid object" and no column is read.
        if (!RealmObject.Za(this)) {
            return "Invalid object";
        }
        // Produces text like ScormExtraDb =
        // proxy[{suspend_data:abc},{lesson_location:null},...,{_objectives:RealmList<ObjectivesDb>[2]},{_interactions:RealmList<InteractionsDb>[0]}].
        StringBuilder stringBuilder = new StringBuilder("ScormExtraDb = proxy[").append("{suspend_data:");
        stringBuilder.append(getSuspendData() != null ? getSuspendData() : "null").append("}").append(",").append("{lesson_location:");
        stringBuilder.append(getLessonLocation() != null ? getLessonLocation() : "null").append("}").append(",").append("{lesson_status:");
        stringBuilder.append(getLessonStatus() != null ? getLessonStatus() : "null").append("}").append(",").append("{session_time:");
        stringBuilder.append(getSessionTime() != null ? getSessionTime() : "null").append("}").append(",").append("{total_time:");
        stringBuilder.append(getTotalTime() != null ? getTotalTime() : "null").append("}").append(",").append("{_objectives:");
        // The lists show only their size, read through the cached getters.
        return stringBuilder.append("RealmList<ObjectivesDb>[").append(getObjectives().size()).append("]")
                .append("}").append(",").append("{_interactions:").append("RealmList<InteractionsDb>[")
                .append(getInteractions().size()).append("]").append("}").append("]").toString();
    }

    @Override
    public int hashCode() {
        // The hash combines realm path, table name and row key, which are all fields that equals
        // also compares, so equal proxies hash equally.
        String realmName = proxyState.d.m.c;
        String tableName = proxyState.c.k().o();
        long rowIndex = proxyState.c.H();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int by XORing its high half into its low half; for
        // example, row key 5 gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ScormExtraDbRealmProxy.class != o.getClass()) return false;

        ScormExtraDbRealmProxy aScormExtraDb = (ScormExtraDbRealmProxy)o;

        String path = proxyState.d.m.c;
        String otherPath = aScormExtraDb.proxyState.d.m.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.d.u() != aScormExtraDb.proxyState.d.u()) {
            return false;
        }

        // Proxies on the same row but from realms at different version IDs are unequal.
        if (!proxyState.d.o.getVersionID().equals(aScormExtraDb.proxyState.d.o.getVersionID())) {
            return false;
        }

        String tableName = proxyState.c.k().o();
        String otherTableName = aScormExtraDb.proxyState.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.c.H() != aScormExtraDb.proxyState.c.H()) return false;

        return true;
    }

    /**
     * Resolves the column index of each ScormExtraDb property from the live schema by name.
     */
    public static final class ScormExtraDbColumnInfo extends ColumnInfo {
        public long suspendDataIndex;
        public long lessonLocationIndex;
        public long lessonStatusIndex;
        public long sessionTimeIndex;
        public long totalTimeIndex;
        public long objectivesIndex;
        public long interactionsIndex;

        public ScormExtraDbColumnInfo(OsSchemaInfo schemaInfo) {
            // 7 is the number of index fields assigned below.
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ScormExtraDb");
            // The first argument is the Java field name, the second the stored column name; they
            // differ only for the two lists.
            this.suspendDataIndex = a("suspend_data", "suspend_data", objectSchemaInfo);
            this.lessonLocationIndex = a("lesson_location", "lesson_location", objectSchemaInfo);
            this.lessonStatusIndex = a("lesson_status", "lesson_status", objectSchemaInfo);
            this.sessionTimeIndex = a("session_time", "session_time", objectSchemaInfo);
            this.totalTimeIndex = a("total_time", "total_time", objectSchemaInfo);
            this.objectivesIndex = a("_objectives", "objectives", objectSchemaInfo);
            this.interactionsIndex = a("_interactions", "interactions", objectSchemaInfo);
        }

        @Override
        @SuppressWarnings("cast")
        public final void b(ColumnInfo src, ColumnInfo dst) {
            final ScormExtraDbColumnInfo src1 = (ScormExtraDbColumnInfo) src;
            final ScormExtraDbColumnInfo dst1 = (ScormExtraDbColumnInfo) dst;
            dst1.suspendDataIndex = src1.suspendDataIndex;
            dst1.lessonLocationIndex = src1.lessonLocationIndex;
            dst1.lessonStatusIndex = src1.lessonStatusIndex;
            dst1.sessionTimeIndex = src1.sessionTimeIndex;
            dst1.totalTimeIndex = src1.totalTimeIndex;
            dst1.objectivesIndex = src1.objectivesIndex;
            dst1.interactionsIndex = src1.interactionsIndex;
        }
    }
}
