/*
 * Maps a stored "UnitRulesDb" record onto the Unit2 model, so that Unit2 getters and setters read
 * and write a database row instead of Java fields. The record has one integer, one boolean, two
 * string and four link-list columns. The static block declares the table schema, a_2 resolves the
 * column keys for it, and x6 binds each proxy to its realm, row, column info and exclude list from
 * the thread-local object context before any accessor runs. Getters wrap list columns in RealmList
 * objects cached per proxy, while setters rewrite a list in place when lengths match and otherwise
 * clear and refill it. eb copies a Unit2 into a realm as a new proxy, and fb and gb insert rows
 * directly through native table calls; all three fill a cache map keyed by source object, so
 * linked objects already handled are reused rather than written again.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage.Category;
import app.storage.Score;
import app.storage.Unit2;

/**
 * Proxy subclass of Unit2: every overridden accessor goes through the row held in l.c rather than
 * the fields inherited from Unit2, so it only works once x6 has filled k and l.
 */
public class h4_2 extends Unit2
    implements RealmObjectProxy {

    /**
     * Holds the native column key of each of the eight UnitRulesDb properties; super(8, true)
     * sizes it for those eight, and the fields e to l follow the schema order that every accessor
     * and insert method relies on when picking a column.
     */
    public static final class a_2 extends ColumnInfo {
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;

        /**
         * Resolves each key from the UnitRulesDb object schema by internal name and public name,
         * for example the _prerequisites property stored as prerequisites; a rename in the static
         * schema has to be mirrored here, since both sides name the same properties.
         */
        public a_2(OsSchemaInfo schemaInfo) {
            super(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("UnitRulesDb");
            this.e = a("complete_unit_percentage", "complete_unit_percentage", objectSchemaInfo);
            this.f = a("_prerequisites", "prerequisites", objectSchemaInfo);
            this.g = a("_prerequisite_rule_sets", "prerequisite_rule_sets", objectSchemaInfo);
            this.h = a("sequential", "sequential", objectSchemaInfo);
            this.i = a("_completion_rules", "completion_rules", objectSchemaInfo);
            this.j = a("_complete_units", "complete_units", objectSchemaInfo);
            this.k = a("_score_calculation", "score_calculation", objectSchemaInfo);
            this.l = a("_score_units", "score_units", objectSchemaInfo);
        }

        /**
         * Copies all eight column keys from one a_2 into another; both arguments are cast to a_2,
         * so passing any other ColumnInfo subtype throws ClassCastException.
         */
        @Override
        public final void b(ColumnInfo src, ColumnInfo dst) {
            final a_2 src2 = (a_2) src;
            final a_2 dst2 = (a_2) dst;
            dst2.e = src2.e;
            dst2.f = src2.f;
            dst2.g = src2.g;
            dst2.h = src2.h;
            dst2.i = src2.i;
            dst2.j = src2.j;
            dst2.k = src2.k;
            dst2.l = src2.l;
        }
    }

    /**
     * Schema description for the UnitRulesDb table, built once when the class loads.
     */
    public static final OsObjectSchemaInfo q;

    static {
        // Declares 8 properties in the same order as a_2: scalars go through builder.b, and each
        // list goes through builder.a with its target class name, which is PrerequisiteDb for the
        // two prerequisite lists and TerseUnitDb for the two unit lists.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UnitRulesDb", false, 8, 0);
        builder.b("", "complete_unit_percentage", RealmFieldType.INTEGER, false, false, false);
        builder.a("_prerequisites", "prerequisites", RealmFieldType.LIST, "PrerequisiteDb");
        builder.a("_prerequisite_rule_sets", "prerequisite_rule_sets", RealmFieldType.LIST, "PrerequisiteDb");
        builder.b("", "sequential", RealmFieldType.BOOLEAN, false, false, false);
        builder.b("_completion_rules", "completion_rules", RealmFieldType.STRING, false, false, false);
        builder.a("_complete_units", "complete_units", RealmFieldType.LIST, "TerseUnitDb");
        builder.b("_score_calculation", "score_calculation", RealmFieldType.STRING, false, false, false);
        builder.a("_score_units", "score_units", RealmFieldType.LIST, "TerseUnitDb");
        q = builder.d();
    }

    /**
     * Column keys for this proxy, taken from the object context in x6; every getter and setter
     * picks its column from here.
     */
    public a_2 k;
    /**
     * Proxy state filled in x6: l.d holds the realm, l.c the row, l.e the boolean and l.f the
     * field-name list from the object context, and the setters test l.b before their exclude check
     * and element conversion.
     */
    public ProxyState<Unit2> l;
    /**
     * List wrappers, one per list column: m for k.f, n for k.g, o for k.j and p for k.l; each is
     * built on the first getter call and then returned unchanged on later calls.
     */
    public RealmList<Score> m;
    public RealmList<Score> n;
    public RealmList<Category> o;
    public RealmList<Category> p;

    public h4_2() {
        l.b();
    }

    /**
     * Binds the proxy to its row from the thread-local object context, and a second call changes
     * nothing because of the early return. The context must already hold the realm, row, column
     * info and exclude list, as eb sets them just before constructing a proxy.
     */
    @Override
    public void x6() {
        if (l != null) {
            return;
        }
        final BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.s.get();
        k = (a_2) realmObjectContext.c;
        l = new ProxyState<Unit2>(this);
        l.d = realmObjectContext.a;
        l.c = realmObjectContext.b;
        l.e = realmObjectContext.d;
        l.f = realmObjectContext.e;
    }

    /**
     * Returns the _prerequisites list (column k.f) as a RealmList of Score bound to the row's
     * OsList, creating it on the first call and keeping it in m.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Score> getPrerequisites2() {
        l.d.b();
        // use the cached value if available
        if (m != null) {
            return m;
        } else {
            // The OsList comes from the row for column k.f, and the wrapper is stored so that
            // later calls return the same RealmList instance.
            OsList osList = l.c.r(k.f);
            m = new RealmList<Score>(Score.class, osList, l.d);
            return m;
        }
    }

    /**
     * Replaces the _prerequisites list in column k.f. When l.b is set, the call is dropped if l.e
     * is false or if _prerequisites appears in the exclude list l.f.
     */
    @Override
    @SuppressWarnings("cast")
    public void setPrerequisites(RealmList<Score> value) {
        if (l.b) {
            if (!l.e || l.f.contains("_prerequisites")) {
                return;
            }
            // Conversion runs only when s() is false for value; the caller's list is left
            // untouched, and a new RealmList takes its place for the rest of the method.
            if (value != null && !value.s()) {
                final Realm realm = (Realm) l.d;
                final RealmList<Score> original = value;
                value = new RealmList<Score>();
                for (Score item : original) {
                    // Null and proxy elements pass through as they are, and any other element is
                    // replaced by what realm.H returns for it.
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.H(item));
                    }
                }
            }
        }

        // The path is chosen by length: with 3 stored links and a new list of 3, positions 0 to 2
        // are overwritten where they stand, while a new list of 2 or 4 clears all 3 stored links
        // and then appends the new ones.
        l.d.b();
        OsList osList = l.c.r(k.f);
        // A null value only clears the list. Every element must be a proxy by
        // this point, because a null or plain object cannot get past the RealmObjectProxy cast.
        if (value != null && value.size() == osList.P()) {
            // Same length: overwrite the elements in place.
            int objects = value.size();
            // The counter advances only by the value o_2.f returns after writing element i's row
            // at position i, so the loop depends on that value to move on; l.a is called on each
            // element before its row is read.
            for (int i = 0; i < objects; ) {
                Score linkedObject = (Score) value.get(i);
                l.a(linkedObject);
                i = androidx.fragment.app.o_2.f(((RealmObjectProxy) linkedObject).m9().c, osList, i, i, 1);
            }
        } else {
            // Delete all of the existing elements and add them from the new list.
            osList.D();
            if (value == null) {
                return;
            }
            int objects = value.size();
            // Refilling after the clear appends each element's row through a_2.c, which also
            // returns the next index; an empty value leaves the list empty.
            for (int i = 0; i < objects; ) {
                Score linkedObject = (Score) value.get(i);
                l.a(linkedObject);
                i = androidx.fragment.app.a_2.c(((RealmObjectProxy) linkedObject).m9().c, osList, i, 1);
            }
        }
    }

    /**
     * Returns the _prerequisite_rule_sets list (column k.g) of Score, built on the first call and
     * cached in n.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Score> getPrerequisiteRuleSets() {
        l.d.b();
        // use the cached value if available
        if (n != null) {
            return n;
        } else {
            OsList osList = l.c.r(k.g);
            n = new RealmList<Score>(Score.class, osList, l.d);
            return n;
        }
    }

    /**
     * Writes the _prerequisite_rule_sets column (k.g), not _prerequisites, with the same exclude
     * check, element conversion and in-place versus clear-and-refill steps as setPrerequisites.
     */
    @Override
    @SuppressWarnings("cast")
    public void setRequiredPrerequisites(RealmList<Score> value) {
        if (l.b) {
            if (!l.e || l.f.contains("_prerequisite_rule_sets")) {
                return;
            }
            if (value != null && !value.s()) {
                final Realm realm = (Realm) l.d;
                final RealmList<Score> original = value;
                value = new RealmList<Score>();
                for (Score item : original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.H(item));
                    }
                }
            }
        }

        l.d.b();
        OsList osList = l.c.r(k.g);
        // Same length rule as the other list setters: with 2 stored links and 2 new ones, both
        // positions are overwritten, and any other length clears the column first.
        if (value != null && value.size() == osList.P()) {
            // Same length: overwrite the elements in place.
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                Score linkedObject = (Score) value.get(i);
                l.a(linkedObject);
                i = androidx.fragment.app.o_2.f(((RealmObjectProxy) linkedObject).m9().c, osList, i, i, 1);
            }
        } else {
            // Delete all of the existing elements and add them from the new list.
            osList.D();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                Score linkedObject = (Score) value.get(i);
                l.a(linkedObject);
                i = androidx.fragment.app.a_2.c(((RealmObjectProxy) linkedObject).m9().c, osList, i, 1);
            }
        }
    }

    /**
     * Returns null when the row's u check on column k.h is true, and otherwise the stored boolean,
     * so callers must handle a null Boolean.
     */
    @Override
    public Boolean getSequential() {
        l.d.b();
        if (l.c.u(k.h)) {
            return null;
        }
        return (boolean) l.c.o(k.h);
    }

    /**
     * Reads the string in column k.i straight from the row on every call; unlike the lists,
     * nothing is cached.
     */
    @Override
    public String getCompletionRules() {
        l.d.b();
        return l.c.E(k.i);
    }

    /**
     * Returns the _complete_units list (column k.j) of Category, built on the first call and
     * cached in o.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Category> getCompleteUnits() {
        l.d.b();
        // use the cached value if available
        if (o != null) {
            return o;
        } else {
            OsList osList = l.c.r(k.j);
            o = new RealmList<Category>(Category.class, osList, l.d);
            return o;
        }
    }

    /**
     * Writes the _complete_units column (k.j) using the exclude name _complete_units; apart from
     * the element type Category, the steps match setPrerequisites.
     */
    @Override
    @SuppressWarnings("cast")
    public void setChildUnits(RealmList<Category> value) {
        if (l.b) {
            if (!l.e || l.f.contains("_complete_units")) {
                return;
            }
            if (value != null && !value.s()) {
                final Realm realm = (Realm) l.d;
                final RealmList<Category> original = value;
                value = new RealmList<Category>();
                for (Category item : original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.H(item));
                    }
                }
            }
        }

        l.d.b();
        OsList osList = l.c.r(k.j);
        if (value != null && value.size() == osList.P()) {
            // Same length: overwrite the elements in place.
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                Category linkedObject = (Category) value.get(i);
                l.a(linkedObject);
                i = androidx.fragment.app.o_2.f(((RealmObjectProxy) linkedObject).m9().c, osList, i, i, 1);
            }
        } else {
            // Delete all of the existing elements and add them from the new list.
            osList.D();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                Category linkedObject = (Category) value.get(i);
                l.a(linkedObject);
                i = androidx.fragment.app.a_2.c(((RealmObjectProxy) linkedObject).m9().c, osList, i, 1);
            }
        }
    }

    /**
     * Reads the string in column k.k from the row on every call, without caching.
     */
    @Override
    public String getScoreCalculation() {
        l.d.b();
        return l.c.E(k.k);
    }

    /**
     * Returns the _score_units list (column k.l) of Category, built on the first call and cached
     * in p.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Category> getScoreUnits() {
        l.d.b();
        // use the cached value if available
        if (p != null) {
            return p;
        } else {
            OsList osList = l.c.r(k.l);
            p = new RealmList<Category>(Category.class, osList, l.d);
            return p;
        }
    }

    /**
     * Writes the _score_units column (k.l), skipping the write under l.b when l.e is false or
     * _score_units is excluded; otherwise it follows the same list steps as the other setters.
     */
    @Override
    @SuppressWarnings("cast")
    public void setNextUnits(RealmList<Category> value) {
        if (l.b) {
            if (!l.e || l.f.contains("_score_units")) {
                return;
            }
            if (value != null && !value.s()) {
                final Realm realm = (Realm) l.d;
                final RealmList<Category> original = value;
                value = new RealmList<Category>();
                for (Category item : original) {
                    if (item == null || item instanceof RealmObjectProxy) {
                        value.add(item);
                    } else {
                        value.add(realm.H(item));
                    }
                }
            }
        }

        l.d.b();
        OsList osList = l.c.r(k.l);
        if (value != null && value.size() == osList.P()) {
            // Same length: overwrite the elements in place.
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                Category linkedObject = (Category) value.get(i);
                l.a(linkedObject);
                i = androidx.fragment.app.o_2.f(((RealmObjectProxy) linkedObject).m9().c, osList, i, i, 1);
            }
        } else {
            // Delete all of the existing elements and add them from the new list.
            osList.D();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; ) {
                Category linkedObject = (Category) value.get(i);
                l.a(linkedObject);
                i = androidx.fragment.app.a_2.c(((RealmObjectProxy) linkedObject).m9().c, osList, i, 1);
            }
        }
    }

    /**
     * Returns null when the row's u check on column k.e is true, and otherwise casts the row value
     * to int.
     */
    @Override
    public Integer getCompleteUnitPercentage() {
        l.d.b();
        if (l.c.u(k.e)) {
            return null;
        }
        return (int) l.c.p(k.e);
    }

    /**
     * Copies a Unit2 into realm and returns the managed counterpart. The copy builds a new row
     * from the four scalar columns, wraps it in a new h4_2, registers that in the cache, then
     * copies the lists one by one; update and flags are only passed on to the element copies and
     * the row builder.
     */
    public static Unit2 eb(Realm realm, a_2 columnInfo, Unit2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies for which RealmObject.Ya returns false take this shortcut; everything else
        // falls through to the cache check and copy.
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.m9().d != null) {
                final BaseRealm otherRealm = proxy.m9().d;
                // A different l value on the two realms, compared by reference, is what raises the
                // cross-thread error; a proxy whose realm is null skips both checks.
                if (otherRealm.l != realm.l) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path in m.c means the object already lives in this realm, so it is
                // returned as is and the cache is not touched.
                if (otherRealm.m.c.equals(realm.m.c)) {
                    return object;
                }
            }
        }
        ThreadLocal objectContextHolder = BaseRealm.s;
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
        // A source object copied earlier in the same operation, such as one reached again through
        // a list, yields its earlier proxy instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Unit2) cachedRealmObject;
        }
        RealmObjectProxy cachedCopy = cache.get(object);
        Unit2 result;
        if (cachedCopy != null) {
            result = (Unit2) cachedCopy;
        } else {
            Table table = realm.t.i(Unit2.class);
            // Only scalar columns go through the builder, and H creates the row from them; the
            // four list columns are filled afterwards through the new proxy's getters.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.g(columnInfo.e, object.getCompleteUnitPercentage());
            builder.b(columnInfo.h, object.getSequential());
            builder.E(columnInfo.i, object.getCompletionRules());
            builder.E(columnInfo.k, object.getScoreCalculation());
            UncheckedRow row = builder.H();

            // Let the new proxy pick up its realm, row and column info from the thread's object context
            BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            // Filling the context before new h4_2() lets x6 on the new proxy pick up this realm,
            // the new row, the Unit2 column info from the schema and an empty exclude list, with d
            // set to false and carried into l.e.
            RealmSchema schema = realm.t;
            schema.a();
            ColumnInfo rowColumnInfo = schema.f.a(Unit2.class);
            List<String> excludeFields = Collections.emptyList();
            newObjectContext.a = realm;
            newObjectContext.b = row;
            newObjectContext.c = rowColumnInfo;
            newObjectContext.d = false;
            newObjectContext.e = excludeFields;
            h4_2 newObject = new h4_2();
            // newObjectContext.a() runs only after the proxy has been constructed and has read the
            // context.
            newObjectContext.a();
            // The new proxy is cached before any list is copied, so an element that links back to
            // this same source object resolves through the cache instead of starting another copy.
            cache.put(object, newObject);

            // A list is copied only when the source getter returns non-null: the target list is
            // cleared, then each element is added either as its cached copy or as the result of
            // l3_2.ab with the Score column info and the same cache.
            RealmList<Score> prerequisites2List = object.getPrerequisites2();
            if (prerequisites2List != null) {
                RealmList<Score> prerequisites2RealmList = newObject.getPrerequisites2();
                prerequisites2RealmList.clear();
                for (int i = 0; i < prerequisites2List.size(); i++) {
                    Score prerequisites2Item = prerequisites2List.get(i);
                    Score cacheprerequisites2 = (Score) cache.get(prerequisites2Item);
                    if (cacheprerequisites2 != null) {
                        prerequisites2RealmList.add(cacheprerequisites2);
                    } else {
                        RealmSchema itemSchema = realm.t;
                        itemSchema.a();
                        prerequisites2RealmList.add(l3_2.ab(realm, (l3_2.a_2) itemSchema.f.a(Score.class), prerequisites2Item, update, cache, flags));
                    }
                }
            }
            // The _prerequisite_rule_sets list repeats these steps, so a Score shared by both
            // prerequisite lists is copied once and then reused from the cache.
            RealmList<Score> prerequisiteRuleSetsList = object.getPrerequisiteRuleSets();
            if (prerequisiteRuleSetsList != null) {
                RealmList<Score> prerequisiteRuleSetsRealmList = newObject.getPrerequisiteRuleSets();
                prerequisiteRuleSetsRealmList.clear();
                for (int i = 0; i < prerequisiteRuleSetsList.size(); i++) {
                    Score prerequisiteRuleSetsItem = prerequisiteRuleSetsList.get(i);
                    Score cacheprerequisiteRuleSets = (Score) cache.get(prerequisiteRuleSetsItem);
                    if (cacheprerequisiteRuleSets != null) {
                        prerequisiteRuleSetsRealmList.add(cacheprerequisiteRuleSets);
                    } else {
                        RealmSchema itemSchema = realm.t;
                        itemSchema.a();
                        prerequisiteRuleSetsRealmList.add(l3_2.ab(realm, (l3_2.a_2) itemSchema.f.a(Score.class), prerequisiteRuleSetsItem, update, cache, flags));
                    }
                }
            }
            // The two Category lists follow the same steps, copying uncached elements through
            // x3_2.ab with the Category column info.
            RealmList<Category> completeUnitsList = object.getCompleteUnits();
            if (completeUnitsList != null) {
                RealmList<Category> completeUnitsRealmList = newObject.getCompleteUnits();
                completeUnitsRealmList.clear();
                for (int i = 0; i < completeUnitsList.size(); i++) {
                    Category completeUnitsItem = completeUnitsList.get(i);
                    Category cachecompleteUnits = (Category) cache.get(completeUnitsItem);
                    if (cachecompleteUnits != null) {
                        completeUnitsRealmList.add(cachecompleteUnits);
                    } else {
                        RealmSchema itemSchema = realm.t;
                        itemSchema.a();
                        completeUnitsRealmList.add(x3_2.ab(realm, (x3_2.a_2) itemSchema.f.a(Category.class), completeUnitsItem, update, cache, flags));
                    }
                }
            }
            RealmList<Category> scoreUnitsList = object.getScoreUnits();
            if (scoreUnitsList != null) {
                RealmList<Category> scoreUnitsRealmList = newObject.getScoreUnits();
                scoreUnitsRealmList.clear();
                for (int i = 0; i < scoreUnitsList.size(); i++) {
                    Category scoreUnitsItem = scoreUnitsList.get(i);
                    Category cachescoreUnits = (Category) cache.get(scoreUnitsItem);
                    if (cachescoreUnits != null) {
                        scoreUnitsRealmList.add(cachescoreUnits);
                    } else {
                        RealmSchema itemSchema = realm.t;
                        itemSchema.a();
                        scoreUnitsRealmList.add(x3_2.ab(realm, (x3_2.a_2) itemSchema.f.a(Category.class), scoreUnitsItem, update, cache, flags));
                    }
                }
            }
            result = newObject;
        }
        return result;
    }

    /**
     * Inserts one Unit2 as a new row through native table setters and returns its row key. A proxy
     * already in a realm with the same path returns its existing row key and writes nothing. Any
     * other top-level object gets a fresh row without a cache lookup, since only list elements are
     * looked up there.
     */
    @SuppressWarnings("cast")
    public static long fb(Realm realm, Unit2 object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.m9().d != null && proxy.m9().d.m.c.equals(realm.m.c)) {
                return proxy.m9().c.H();
            }
        }
        Table table = realm.t.i(Unit2.class);
        long tableNativePtr = table.k;
        realm.t.a();
        a_2 columnInfo = (a_2) realm.t.f.a(Unit2.class);
        // The row key is cached before any column is written, so a linked element that points back
        // to this object receives this key instead of causing another insert.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);

        // Every scalar column writes null explicitly when its getter returns null; for example, a
        // null completeUnitPercentage leaves column k.e null rather than 0.
        Integer realmGetterresultcompleteUnitPercentage = object.getCompleteUnitPercentage();
        if (realmGetterresultcompleteUnitPercentage != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.e, rowIndex, realmGetterresultcompleteUnitPercentage.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        // Each list column is opened as an OsList on the new row. Elements become row keys through
        // the cache, or through l3_2.bb with the same cache when absent; the equal-length branch
        // writes keys by position via x_2.f, and the other branch clears the list and appends each
        // key with j.
        OsList prerequisitesOsList = new OsList(table.q(rowIndex), columnInfo.f);
        RealmList<Score> prerequisites2List = object.getPrerequisites2();
        if (prerequisites2List != null && prerequisites2List.size() == prerequisitesOsList.P()) {
            int objectCount = prerequisites2List.size();
            for (int i = 0; i < objectCount; ) {
                Score prerequisites2Item = prerequisites2List.get(i);
                Long cacheItemIndexprerequisites2 = cache.get(prerequisites2Item);
                if (cacheItemIndexprerequisites2 == null) {
                    cacheItemIndexprerequisites2 = l3_2.bb(realm, prerequisites2Item, cache);
                }
                i = androidx.appcompat.widget.x_2.f(cacheItemIndexprerequisites2, prerequisitesOsList, i, i, 1);
            }
        } else {
            // Delete all of the existing elements and add them from the new list
            prerequisitesOsList.D();
            if (prerequisites2List != null) {
                for (Score prerequisites2Item2 : prerequisites2List ) {
                    Long cacheItemIndexprerequisites2 = cache.get(prerequisites2Item2);
                    if (cacheItemIndexprerequisites2 == null) {
                        cacheItemIndexprerequisites2 = l3_2.bb(realm, prerequisites2Item2, cache);
                    }
                    prerequisitesOsList.j(cacheItemIndexprerequisites2);
                }
            }
        }
        // The second Score list repeats these steps on column k.g, so an element already inserted
        // for _prerequisites reuses its cached key here.
        OsList prerequisiteRuleSetsOsList = new OsList(table.q(rowIndex), columnInfo.g);
        RealmList<Score> prerequisiteRuleSetsList = object.getPrerequisiteRuleSets();
        if (prerequisiteRuleSetsList != null && prerequisiteRuleSetsList.size() == prerequisiteRuleSetsOsList.P()) {
            int objectCount = prerequisiteRuleSetsList.size();
            for (int i = 0; i < objectCount; ) {
                Score prerequisiteRuleSetsItem = prerequisiteRuleSetsList.get(i);
                Long cacheItemIndexprerequisiteRuleSets = cache.get(prerequisiteRuleSetsItem);
                if (cacheItemIndexprerequisiteRuleSets == null) {
                    cacheItemIndexprerequisiteRuleSets = l3_2.bb(realm, prerequisiteRuleSetsItem, cache);
                }
                i = androidx.appcompat.widget.x_2.f(cacheItemIndexprerequisiteRuleSets, prerequisiteRuleSetsOsList, i, i, 1);
            }
        } else {
            // Delete all of the existing elements and add them from the new list
            prerequisiteRuleSetsOsList.D();
            if (prerequisiteRuleSetsList != null) {
                for (Score prerequisiteRuleSetsItem2 : prerequisiteRuleSetsList ) {
                    Long cacheItemIndexprerequisiteRuleSets = cache.get(prerequisiteRuleSetsItem2);
                    if (cacheItemIndexprerequisiteRuleSets == null) {
                        cacheItemIndexprerequisiteRuleSets = l3_2.bb(realm, prerequisiteRuleSetsItem2, cache);
                    }
                    prerequisiteRuleSetsOsList.j(cacheItemIndexprerequisiteRuleSets);
                }
            }
        }

        // Scalar and list columns are written in the schema's property order, with each nullable
        // scalar tested on its own.
        Boolean realmGetterresultsequential = object.getSequential();
        if (realmGetterresultsequential != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, realmGetterresultsequential.booleanValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        String realmGetterresultcompletionRules = object.getCompletionRules();
        if (realmGetterresultcompletionRules != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGetterresultcompletionRules, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        // The Category lists resolve uncached elements through x3_2.bb instead of l3_2.bb.
        OsList completeUnitsOsList = new OsList(table.q(rowIndex), columnInfo.j);
        RealmList<Category> completeUnitsList = object.getCompleteUnits();
        if (completeUnitsList != null && completeUnitsList.size() == completeUnitsOsList.P()) {
            int objectCount = completeUnitsList.size();
            for (int i = 0; i < objectCount; ) {
                Category completeUnitsItem = completeUnitsList.get(i);
                Long cacheItemIndexcompleteUnits = cache.get(completeUnitsItem);
                if (cacheItemIndexcompleteUnits == null) {
                    cacheItemIndexcompleteUnits = x3_2.bb(realm, completeUnitsItem, cache);
                }
                i = androidx.appcompat.widget.x_2.f(cacheItemIndexcompleteUnits, completeUnitsOsList, i, i, 1);
            }
        } else {
            // Delete all of the existing elements and add them from the new list
            completeUnitsOsList.D();
            if (completeUnitsList != null) {
                for (Category completeUnitsItem2 : completeUnitsList ) {
                    Long cacheItemIndexcompleteUnits = cache.get(completeUnitsItem2);
                    if (cacheItemIndexcompleteUnits == null) {
                        cacheItemIndexcompleteUnits = x3_2.bb(realm, completeUnitsItem2, cache);
                    }
                    completeUnitsOsList.j(cacheItemIndexcompleteUnits);
                }
            }
        }
        String realmGetterresultscoreCalculation = object.getScoreCalculation();
        if (realmGetterresultscoreCalculation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGetterresultscoreCalculation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        OsList scoreUnitsOsList = new OsList(table.q(rowIndex), columnInfo.l);
        RealmList<Category> scoreUnitsList = object.getScoreUnits();
        if (scoreUnitsList != null && scoreUnitsList.size() == scoreUnitsOsList.P()) {
            int objectCount = scoreUnitsList.size();
            for (int i = 0; i < objectCount; ) {
                Category scoreUnitsItem = scoreUnitsList.get(i);
                Long cacheItemIndexscoreUnits = cache.get(scoreUnitsItem);
                if (cacheItemIndexscoreUnits == null) {
                    cacheItemIndexscoreUnits = x3_2.bb(realm, scoreUnitsItem, cache);
                }
                i = androidx.appcompat.widget.x_2.f(cacheItemIndexscoreUnits, scoreUnitsOsList, i, i, 1);
            }
        } else {
            // Delete all of the existing elements and add them from the new list
            scoreUnitsOsList.D();
            if (scoreUnitsList != null) {
                for (Category scoreUnitsItem2 : scoreUnitsList ) {
                    Long cacheItemIndexscoreUnits = cache.get(scoreUnitsItem2);
                    if (cacheItemIndexscoreUnits == null) {
                        cacheItemIndexscoreUnits = x3_2.bb(realm, scoreUnitsItem2, cache);
                    }
                    scoreUnitsOsList.j(cacheItemIndexscoreUnits);
                }
            }
        }
        // The returned key is the same one stored in the cache for object, so a caller inserting a
        // parent can use it as a link target.
        return rowIndex;
    }

    /**
     * Inserts many Unit2 objects in one pass, looking up the table, its native pointer and the
     * column info once before the loop. Each object gets the same steps as in fb, except that
     * cached objects are skipped and a same-realm proxy only has its existing row key recorded.
     */
    public static void gb(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.t.i(Unit2.class);
        long tableNativePtr = table.k;
        realm.t.a();
        a_2 columnInfo = (a_2) realm.t.f.a(Unit2.class);
        Unit2 object = null;
        while (objects.hasNext()) {
            object = (Unit2) objects.next();
            // Skipping cached objects means an object that appears twice in the iterator, or was
            // inserted earlier as a list element of another object, gets only one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.m9().d != null && proxy.m9().d.m.c.equals(realm.m.c)) {
                    // Recording the existing key lets later list elements that refer to this proxy
                    // link to its row without inserting it again.
                    cache.put(object, proxy.m9().c.H());
                    continue;
                }
            }
            // From here on, the body matches fb's column and list handling, writing into the fresh
            // row and caching its key before any list is filled.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);

            Integer realmGetterresultcompleteUnitPercentage = object.getCompleteUnitPercentage();
            if (realmGetterresultcompleteUnitPercentage != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.e, rowIndex, realmGetterresultcompleteUnitPercentage.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }
            OsList prerequisitesOsList = new OsList(table.q(rowIndex), columnInfo.f);
            RealmList<Score> prerequisites2List = object.getPrerequisites2();
            if (prerequisites2List != null && prerequisites2List.size() == prerequisitesOsList.P()) {
                int objectCount = prerequisites2List.size();
                for (int i = 0; i < objectCount; ) {
                    Score prerequisites2Item = prerequisites2List.get(i);
                    Long cacheItemIndexprerequisites2 = cache.get(prerequisites2Item);
                    if (cacheItemIndexprerequisites2 == null) {
                        cacheItemIndexprerequisites2 = l3_2.bb(realm, prerequisites2Item, cache);
                    }
                    i = androidx.appcompat.widget.x_2.f(cacheItemIndexprerequisites2, prerequisitesOsList, i, i, 1);
                }
            } else {
                // Delete all of the existing elements and add them from the new list
                prerequisitesOsList.D();
                if (prerequisites2List != null) {
                    for (Score prerequisites2Item2 : prerequisites2List ) {
                        Long cacheItemIndexprerequisites2 = cache.get(prerequisites2Item2);
                        if (cacheItemIndexprerequisites2 == null) {
                            cacheItemIndexprerequisites2 = l3_2.bb(realm, prerequisites2Item2, cache);
                        }
                        prerequisitesOsList.j(cacheItemIndexprerequisites2);
                    }
                }
            }
            OsList prerequisiteRuleSetsOsList = new OsList(table.q(rowIndex), columnInfo.g);
            RealmList<Score> prerequisiteRuleSetsList = object.getPrerequisiteRuleSets();
            if (prerequisiteRuleSetsList != null && prerequisiteRuleSetsList.size() == prerequisiteRuleSetsOsList.P()) {
                int objectCount = prerequisiteRuleSetsList.size();
                for (int i = 0; i < objectCount; ) {
                    Score prerequisiteRuleSetsItem = prerequisiteRuleSetsList.get(i);
                    Long cacheItemIndexprerequisiteRuleSets = cache.get(prerequisiteRuleSetsItem);
                    if (cacheItemIndexprerequisiteRuleSets == null) {
                        cacheItemIndexprerequisiteRuleSets = l3_2.bb(realm, prerequisiteRuleSetsItem, cache);
                    }
                    i = androidx.appcompat.widget.x_2.f(cacheItemIndexprerequisiteRuleSets, prerequisiteRuleSetsOsList, i, i, 1);
                }
            } else {
                // Delete all of the existing elements and add them from the new list
                prerequisiteRuleSetsOsList.D();
                if (prerequisiteRuleSetsList != null) {
                    for (Score prerequisiteRuleSetsItem2 : prerequisiteRuleSetsList ) {
                        Long cacheItemIndexprerequisiteRuleSets = cache.get(prerequisiteRuleSetsItem2);
                        if (cacheItemIndexprerequisiteRuleSets == null) {
                            cacheItemIndexprerequisiteRuleSets = l3_2.bb(realm, prerequisiteRuleSetsItem2, cache);
                        }
                        prerequisiteRuleSetsOsList.j(cacheItemIndexprerequisiteRuleSets);
                    }
                }
            }

            Boolean realmGetterresultsequential = object.getSequential();
            if (realmGetterresultsequential != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, realmGetterresultsequential.booleanValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }
            String realmGetterresultcompletionRules = object.getCompletionRules();
            if (realmGetterresultcompletionRules != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGetterresultcompletionRules, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }
            OsList completeUnitsOsList = new OsList(table.q(rowIndex), columnInfo.j);
            RealmList<Category> completeUnitsList = object.getCompleteUnits();
            if (completeUnitsList != null && completeUnitsList.size() == completeUnitsOsList.P()) {
                int objectCount = completeUnitsList.size();
                for (int i = 0; i < objectCount; ) {
                    Category completeUnitsItem = completeUnitsList.get(i);
                    Long cacheItemIndexcompleteUnits = cache.get(completeUnitsItem);
                    if (cacheItemIndexcompleteUnits == null) {
                        cacheItemIndexcompleteUnits = x3_2.bb(realm, completeUnitsItem, cache);
                    }
                    i = androidx.appcompat.widget.x_2.f(cacheItemIndexcompleteUnits, completeUnitsOsList, i, i, 1);
                }
            } else {
                // Delete all of the existing elements and add them from the new list
                completeUnitsOsList.D();
                if (completeUnitsList != null) {
                    for (Category completeUnitsItem2 : completeUnitsList ) {
                        Long cacheItemIndexcompleteUnits = cache.get(completeUnitsItem2);
                        if (cacheItemIndexcompleteUnits == null) {
                            cacheItemIndexcompleteUnits = x3_2.bb(realm, completeUnitsItem2, cache);
                        }
                        completeUnitsOsList.j(cacheItemIndexcompleteUnits);
                    }
                }
            }
            String realmGetterresultscoreCalculation = object.getScoreCalculation();
            if (realmGetterresultscoreCalculation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGetterresultscoreCalculation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
            }
            // Column k.l is the last one written for each object, after which the loop moves to
            // the next item from the iterator.
            OsList scoreUnitsOsList = new OsList(table.q(rowIndex), columnInfo.l);
            RealmList<Category> scoreUnitsList = object.getScoreUnits();
            if (scoreUnitsList != null && scoreUnitsList.size() == scoreUnitsOsList.P()) {
                int objectCount = scoreUnitsList.size();
                for (int i = 0; i < objectCount; ) {
                    Category scoreUnitsItem = scoreUnitsList.get(i);
                    Long cacheItemIndexscoreUnits = cache.get(scoreUnitsItem);
                    if (cacheItemIndexscoreUnits == null) {
                        cacheItemIndexscoreUnits = x3_2.bb(realm, scoreUnitsItem, cache);
                    }
                    i = androidx.appcompat.widget.x_2.f(cacheItemIndexscoreUnits, scoreUnitsOsList, i, i, 1);
                }
            } else {
                // Delete all of the existing elements and add them from the new list
                scoreUnitsOsList.D();
                if (scoreUnitsList != null) {
                    for (Category scoreUnitsItem2 : scoreUnitsList ) {
                        Long cacheItemIndexscoreUnits = cache.get(scoreUnitsItem2);
                        if (cacheItemIndexscoreUnits == null) {
                            cacheItemIndexscoreUnits = x3_2.bb(realm, scoreUnitsItem2, cache);
                        }
                        scoreUnitsOsList.j(cacheItemIndexscoreUnits);
                    }
                }
            }
        }
    }

    /**
     * Exposes the proxy state that eb, fb and gb read (its realm in d and its row in c) to decide
     * whether an object already belongs to a realm.
     */
    @Override
    public ProxyState<?> m9() {
        return l;
    }

    /**
     * Two proxies are equal only when both are exactly h4_2, their realms share path, u() result
     * and version ID, and they point at the same table name and row key; stored field values are
     * never compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (h4_2.class != obj.getClass()) return false;

        h4_2 aUnitRulesDb = (h4_2)obj;

        // Both proxies must already be bound through x6, since l.d and l.c are read from each
        // without a null check.
        BaseRealm realm = l.d;
        BaseRealm otherRealm = aUnitRulesDb.l.d;
        String path = realm.m.c;
        String otherPath = otherRealm.m.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.u() != otherRealm.u()) return false;
        if (!realm.o.getVersionID().equals(otherRealm.o.getVersionID())) return false;

        String tableName = l.c.k().o();
        String otherTableName = aUnitRulesDb.l.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (l.c.H() != aUnitRulesDb.l.c.H()) return false;

        return true;
    }

    /**
     * Combines the realm path, table name and row key, the same parts that equals compares, so
     * equal proxies hash alike; the row key is folded to 32 bits, so key 0x100000002 gives
     * 0x100000002 ^ 0x1 = 0x100000003, which becomes 3 after the int cast.
     */
    @Override
    public int hashCode() {
        String realmName = l.d.m.c;
        String tableName = l.c.k().o();
        long rowIndex = l.c.H();

        // Worked through with a null path, a null table name and row key 5: 17 becomes 31*17 =
        // 527, then 31*527 = 16337, then 31*16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Returns "Invalid object" when RealmObject.Za is false for this proxy; otherwise every
     * property is printed in schema order, scalars as their value or the text null and lists only
     * as type and size, for example {_score_units:RealmList<TerseUnitDb>[2]}.
     */
    @Override
    public String toString() {
        if (!RealmObject.Za(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UnitRulesDb = proxy[");
        stringBuilder.append("{complete_unit_percentage:");
        // Each nullable getter is called twice, once for the null test and once for the value, so
        // each of these properties is read from the row twice.
        stringBuilder.append(getCompleteUnitPercentage() != null ? getCompleteUnitPercentage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_prerequisites:");
        // List sizes come from the cached getters, so printing also builds any RealmList wrapper
        // not yet created.
        stringBuilder.append("RealmList<PrerequisiteDb>[").append(getPrerequisites2().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_prerequisite_rule_sets:");
        stringBuilder.append("RealmList<PrerequisiteDb>[").append(getPrerequisiteRuleSets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sequential:");
        stringBuilder.append(getSequential() != null ? getSequential() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_completion_rules:");
        stringBuilder.append(getCompletionRules() != null ? getCompletionRules() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_complete_units:");
        stringBuilder.append("RealmList<TerseUnitDb>[").append(getCompleteUnits().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_score_calculation:");
        stringBuilder.append(getScoreCalculation() != null ? getScoreCalculation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_score_units:");
        stringBuilder.append("RealmList<TerseUnitDb>[").append(getScoreUnits().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
