/*
 * Binds the course model to a native table named CourseDb and serves as the proxy through which
 * one stored row is read and written. The static block declares the expected schema, a_2 resolves
 * each column's index against the live schema, and every accessor pairs the row in proxyState with
 * one of those indexes. A proxy takes its realm, row, column info and exclusion list from the
 * thread-local BaseRealm.s context in x6, which callers fill before construction. copyOrUpdate
 * writes through OsObjectBuilder, the insertOrUpdate methods through Table's native setters, and
 * all three recurse via l2_2, h4_2 and x0_2 for units, rules and availability.
 */
package io.realm;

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

import app.model.CourseRealm;
import app.model.TimeWindow;
import app.storage.Lesson2;
import app.storage.Unit2;

/**
 * Each overridden getter or setter reads or writes the stored row through proxyState, not Java
 * state of this object. A new column has to appear in the static schema, in a_2's fields,
 * constructor and b, in its accessors, in both branches of copyOrUpdate, in both insertOrUpdate
 * methods and in toString. The count 37 given to ColumnInfo and to the schema builder must grow
 * with it, since both counts match the 37 columns declared today.
 */
public class z0_2 extends CourseRealm
    implements RealmObjectProxy {

    /**
     * Caches one native column index per stored field, so accessors address columns by a long
     * index instead of resolving names on each call. The 37 index fields match the 37 passed to
     * super and to the schema builder, and b copies them between instances.
     */
    public static final class a_2 extends ColumnInfo {
        /**
         * The id column doubles as the primary key: copyOrUpdate passes this index to table.f, and
         * the insertOrUpdate methods pass it to nativeFindFirstInt and createRowWithPrimaryKey.
         */
        public long idIndex;
        public long nameIndex;
        public long codeIndex;
        public long categoryIdIndex;
        public long categoryNameIndex;
        public long priceIndex;
        public long statusIndex;
        public long timeLimitIndex;
        public long timeLimitRetainAccessIndex;
        public long descriptionIndex;
        public long descriptionStrippedIndex;
        public long levelIndex;
        public long sharedIndex;
        public long avatarIndex;
        public long bigAvatarIndex;
        public long biggerAvatarIndex;
        public long certificationIndex;
        public long enrolledOnIndex;
        public long enrolledOnTimestampIndex;
        public long expirationDateIndex;
        public long courseProgressIdIndex;
        public long completionStatusIndex;
        public long completionPercentageIndex;
        public long unavailableIndex;
        public long scoreIndex;
        public long totalTimeIndex;
        public long hasCourseIndex;
        public long userToCourseStatusIndex;
        public long licensesIndex;
        /**
         * Index of the units list column; getUnits, setUnitsText and the insertOrUpdate methods
         * open it as an OsList, and no code here reads it as a scalar.
         */
        public long unitsIndex;
        /**
         * Index of the link column to a UnitRulesDb row; getRules and setRules read and write the
         * linked row index at this position.
         */
        public long rulesIndex;
        public long lastUpdateOnIndex;
        public long lastProgressOnIndex;
        public long filesCountIndex;
        public long lastUnitViewedIndex;
        /**
         * Index of the link column to an AvailabilityDb row, handled the same way as rulesIndex by
         * getAvailability and setAvailability.
         */
        public long availabilityIndex;
        public long introVideoUrlIndex;

        /**
         * Looks up the CourseDb object schema by its table name, not by the Java class name, and
         * stores the result of a(...) for each column; a receives the first name, the second name
         * and that schema. The table name must stay equal to the one given to the static builder,
         * and the lookup runs once per a_2 instance.
         */
        public a_2(OsSchemaInfo schemaInfo) {
            super(37, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CourseDb");
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.nameIndex = a("name", "name", objectSchemaInfo);
            this.codeIndex = a("code", "code", objectSchemaInfo);
            this.categoryIdIndex = a("category_id", "category_id", objectSchemaInfo);
            this.categoryNameIndex = a("category_name", "category_name", objectSchemaInfo);
            this.priceIndex = a("price", "price", objectSchemaInfo);
            this.statusIndex = a("status", "status", objectSchemaInfo);
            this.timeLimitIndex = a("time_limit", "time_limit", objectSchemaInfo);
            this.timeLimitRetainAccessIndex = a("time_limit_retain_access", "time_limit_retain_access", objectSchemaInfo);
            this.descriptionIndex = a("description", "description", objectSchemaInfo);
            this.descriptionStrippedIndex = a("description_stripped", "description_stripped", objectSchemaInfo);
            this.levelIndex = a("level", "level", objectSchemaInfo);
            this.sharedIndex = a("shared", "shared", objectSchemaInfo);
            this.avatarIndex = a("avatar", "avatar", objectSchemaInfo);
            this.bigAvatarIndex = a("big_avatar", "big_avatar", objectSchemaInfo);
            this.biggerAvatarIndex = a("bigger_avatar", "bigger_avatar", objectSchemaInfo);
            this.certificationIndex = a("certification", "certification", objectSchemaInfo);
            this.enrolledOnIndex = a("enrolled_on", "enrolled_on", objectSchemaInfo);
            this.enrolledOnTimestampIndex = a("enrolled_on_timestamp", "enrolled_on_timestamp", objectSchemaInfo);
            this.expirationDateIndex = a("expiration_date", "expiration_date", objectSchemaInfo);
            this.courseProgressIdIndex = a("course_progress_id", "course_progress_id", objectSchemaInfo);
            // completion_status, units, rules and availability are resolved with an
            // underscore-prefixed first name and the plain name second, the same pairs given to
            // the static builder; every other column repeats its plain name twice here, while the
            // builder receives an empty first name for it.
            this.completionStatusIndex = a("_completion_status", "completion_status", objectSchemaInfo);
            this.completionPercentageIndex = a("completion_percentage", "completion_percentage", objectSchemaInfo);
            this.unavailableIndex = a("unavailable", "unavailable", objectSchemaInfo);
            this.scoreIndex = a("score", "score", objectSchemaInfo);
            this.totalTimeIndex = a("total_time", "total_time", objectSchemaInfo);
            this.hasCourseIndex = a("has_course", "has_course", objectSchemaInfo);
            this.userToCourseStatusIndex = a("user_to_course_status", "user_to_course_status", objectSchemaInfo);
            this.licensesIndex = a("licenses", "licenses", objectSchemaInfo);
            this.unitsIndex = a("_units", "units", objectSchemaInfo);
            this.rulesIndex = a("_rules", "rules", objectSchemaInfo);
            this.lastUpdateOnIndex = a("last_update_on", "last_update_on", objectSchemaInfo);
            this.lastProgressOnIndex = a("last_progress_on", "last_progress_on", objectSchemaInfo);
            this.filesCountIndex = a("files_count", "files_count", objectSchemaInfo);
            this.lastUnitViewedIndex = a("last_unit_viewed", "last_unit_viewed", objectSchemaInfo);
            this.availabilityIndex = a("_availability", "availability", objectSchemaInfo);
            this.introVideoUrlIndex = a("intro_video_url", "intro_video_url", objectSchemaInfo);
        }

        /**
         * Copies all 37 indexes from src into dst. Both arguments are cast to a_2, so any other
         * ColumnInfo subclass throws ClassCastException, and a field added to a_2 but left out
         * here keeps its old index in dst.
         */
        @Override
        public final void b(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.codeIndex = srcInfo.codeIndex;
            dstInfo.categoryIdIndex = srcInfo.categoryIdIndex;
            dstInfo.categoryNameIndex = srcInfo.categoryNameIndex;
            dstInfo.priceIndex = srcInfo.priceIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.timeLimitIndex = srcInfo.timeLimitIndex;
            dstInfo.timeLimitRetainAccessIndex = srcInfo.timeLimitRetainAccessIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.descriptionStrippedIndex = srcInfo.descriptionStrippedIndex;
            dstInfo.levelIndex = srcInfo.levelIndex;
            dstInfo.sharedIndex = srcInfo.sharedIndex;
            dstInfo.avatarIndex = srcInfo.avatarIndex;
            dstInfo.bigAvatarIndex = srcInfo.bigAvatarIndex;
            dstInfo.biggerAvatarIndex = srcInfo.biggerAvatarIndex;
            dstInfo.certificationIndex = srcInfo.certificationIndex;
            dstInfo.enrolledOnIndex = srcInfo.enrolledOnIndex;
            dstInfo.enrolledOnTimestampIndex = srcInfo.enrolledOnTimestampIndex;
            dstInfo.expirationDateIndex = srcInfo.expirationDateIndex;
            dstInfo.courseProgressIdIndex = srcInfo.courseProgressIdIndex;
            dstInfo.completionStatusIndex = srcInfo.completionStatusIndex;
            dstInfo.completionPercentageIndex = srcInfo.completionPercentageIndex;
            dstInfo.unavailableIndex = srcInfo.unavailableIndex;
            dstInfo.scoreIndex = srcInfo.scoreIndex;
            dstInfo.totalTimeIndex = srcInfo.totalTimeIndex;
            dstInfo.hasCourseIndex = srcInfo.hasCourseIndex;
            dstInfo.userToCourseStatusIndex = srcInfo.userToCourseStatusIndex;
            dstInfo.licensesIndex = srcInfo.licensesIndex;
            dstInfo.unitsIndex = srcInfo.unitsIndex;
            dstInfo.rulesIndex = srcInfo.rulesIndex;
            dstInfo.lastUpdateOnIndex = srcInfo.lastUpdateOnIndex;
            dstInfo.lastProgressOnIndex = srcInfo.lastProgressOnIndex;
            dstInfo.filesCountIndex = srcInfo.filesCountIndex;
            dstInfo.lastUnitViewedIndex = srcInfo.lastUnitViewedIndex;
            dstInfo.availabilityIndex = srcInfo.availabilityIndex;
            dstInfo.introVideoUrlIndex = srcInfo.introVideoUrlIndex;
        }
    }

    /**
     * Built once in the static block and never reassigned; it records the CourseDb table as this
     * proxy expects it, with 37 columns.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Assigned only in x6, from the thread-local context, and read by every accessor for column
     * indexes; it stays null until x6 has run.
     */
    public a_2 columnInfo;
    /**
     * Also assigned only in x6: d receives the realm, c the row, and e and f the flag and
     * exclusion list from the context. Every getter and setter dereferences it, so x6 must have
     * run before any of them is called.
     */
    public ProxyState<CourseRealm> proxyState;
    /**
     * Filled on the first getUnits call and returned by later calls, so one proxy hands out a
     * single RealmList for its units column.
     */
    public RealmList<Lesson2> unitsRealmList;

    static {
        // The name CourseDb and the count 37 must agree with a_2, whose constructor looks up this
        // name and passes the same count to ColumnInfo; the trailing 0 is passed as it stands.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CourseDb", false, 37, 0);
        RealmFieldType integerType = RealmFieldType.INTEGER;
        // id is the only column declared with the first flag true, and one of two, with
        // description, declared with the last flag true; every other scalar column passes false
        // three times. Columns are declared in the same order as a_2's fields.
        builder.b("", "id", integerType, true, false, true);
        RealmFieldType stringType = RealmFieldType.STRING;
        builder.b("", "name", stringType, false, false, false);
        builder.b("", "code", stringType, false, false, false);
        builder.b("", "category_id", integerType, false, false, false);
        builder.b("", "category_name", stringType, false, false, false);
        builder.b("", "price", RealmFieldType.FLOAT, false, false, false);
        builder.b("", "status", stringType, false, false, false);
        builder.b("", "time_limit", integerType, false, false, false);
        RealmFieldType booleanType = RealmFieldType.BOOLEAN;
        builder.b("", "time_limit_retain_access", booleanType, false, false, false);
        builder.b("", "description", stringType, false, false, true);
        builder.b("", "description_stripped", stringType, false, false, false);
        builder.b("", "level", integerType, false, false, false);
        builder.b("", "shared", booleanType, false, false, false);
        builder.b("", "avatar", stringType, false, false, false);
        builder.b("", "big_avatar", stringType, false, false, false);
        builder.b("", "bigger_avatar", stringType, false, false, false);
        builder.b("", "certification", stringType, false, false, false);
        builder.b("", "enrolled_on", stringType, false, false, false);
        builder.b("", "enrolled_on_timestamp", integerType, false, false, false);
        builder.b("", "expiration_date", stringType, false, false, false);
        builder.b("", "course_progress_id", integerType, false, false, false);
        // The sole scalar column with a non-empty first name; toString labels it
        // _completion_status, and a_2 resolves it with the same name pair.
        builder.b("_completion_status", "completion_status", stringType, false, false, false);
        builder.b("", "completion_percentage", integerType, false, false, false);
        builder.b("", "unavailable", booleanType, false, false, false);
        builder.b("", "score", stringType, false, false, false);
        builder.b("", "total_time", integerType, false, false, false);
        builder.b("", "has_course", booleanType, false, false, false);
        builder.b("", "user_to_course_status", stringType, false, false, false);
        builder.b("", "licenses", stringType, false, false, false);
        // units is declared with a() as a LIST of CourseUnitDb rows; in Java its items are
        // Lesson2, and their copies go through l2_2.
        builder.a("_units", "units", RealmFieldType.LIST, "CourseUnitDb");
        RealmFieldType objectType = RealmFieldType.OBJECT;
        // rules is a single OBJECT link to a UnitRulesDb row, used in Java as Unit2 and copied
        // through h4_2; the objectType local is reused for availability below.
        builder.a("_rules", "rules", objectType, "UnitRulesDb");
        builder.b("", "last_update_on", integerType, false, false, false);
        builder.b("", "last_progress_on", integerType, false, false, false);
        builder.b("", "files_count", integerType, false, false, false);
        builder.b("", "last_unit_viewed", integerType, false, false, false);
        // availability links to an AvailabilityDb row, used in Java as TimeWindow and copied
        // through x0_2.
        builder.a("_availability", "availability", objectType, "AvailabilityDb");
        builder.b("", "intro_video_url", stringType, false, false, false);
        // d() yields the finished schema, which stays stored for the lifetime of the class.
        expectedObjectSchemaInfo = builder.d();
    }

    public z0_2() {
        proxyState.b();
    }

    /**
     * Binds the proxy to whatever the caller left in the thread-local BaseRealm.s context.
     * copyOrUpdate fills that context with the realm in a, the row in b, the column info in c,
     * false in d and an empty exclusion list in e right before constructing a z0_2, which is why
     * that order matters there. Because of the early return the first binding wins: a second call
     * leaves the proxy on its original row and column info.
     */
    @Override
    @SuppressWarnings("cast")
    public void x6() {
        if (this.proxyState != null) {
            return;
        }

        // Get data related to the Realm and the current object accessor
        final BaseRealm.b_2 context = (BaseRealm.b_2) BaseRealm.s.get();
        // The cast assumes the context's column info was made for this table; copyOrUpdate stores
        // either its own columnInfo argument or the schema's entry for CourseRealm, which the
        // insertOrUpdate methods also cast to a_2.
        this.columnInfo = (a_2) context.c;
        ProxyState<CourseRealm> state = new ProxyState<CourseRealm>(this);
        this.proxyState = state;
        // d and c receive the realm and row that every accessor later uses; e and f receive the
        // flag and exclusion list that setters consult while proxyState.b is set. For proxies made
        // by copyOrUpdate, e is false and f is empty.
        state.d = context.a;
        state.c = context.b;
        state.e = context.d;
        state.f = context.e;
    }

    /**
     * Hands out the proxy state, so copyOrUpdate, insertOrUpdate and the link setters can reach
     * another proxy's realm through m9().d and its row index through m9().c.H().
     */
    @Override
    public ProxyState<?> m9() {
        return proxyState;
    }

    /**
     * Every getter starts with b() on the realm in proxyState.d, then reads from the row in
     * proxyState.c at the index held in columnInfo. Here the long from p is narrowed to int, so a
     * stored id outside int range wraps: 2147483648 reads back as -2147483648. The same narrowing
     * applies to every Integer getter below.
     */
    @Override
    public int getId2() {
        proxyState.d.b();
        return (int) proxyState.c.p(columnInfo.idIndex);
    }

    /**
     * String getters make no separate null test and return what E yields for the column, whereas
     * the boxed numeric and Boolean getters consult u first.
     */
    @Override
    public String getName2() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.nameIndex);
    }

    /**
     * Setters branch on proxyState.b. When it is set, nothing is written unless proxyState.e is
     * also set, and the write goes to the row's table, keyed by the row index H(), with a final
     * true argument. When it is clear, b() is called on the realm and the write goes to the row
     * itself. In both paths a null value takes its own call, D on the table or z on the row,
     * instead of the string writers E and h. The other setters for nullable scalar columns repeat
     * this shape with their own index.
     */
    @Override
    public void setName2(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            final Table table = row.k();
            if (value == null) {
                table.D(columnInfo.nameIndex, row.H(), true);
            } else {
                table.E(columnInfo.nameIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.nameIndex);
        } else {
            proxyState.c.h(columnInfo.nameIndex, value);
        }
    }

    @Override
    public String getCode() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.codeIndex);
    }

    @Override
    public void setCode(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.codeIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.codeIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.codeIndex);
        } else {
            proxyState.c.h(columnInfo.codeIndex, value);
        }
    }

    /**
     * u decides between null and a number, so a stored null comes back as null rather than as 0;
     * only then is the long from p narrowed to int. The boxed Integer, Long, Float and Boolean
     * getters below all use this test.
     */
    @Override
    public Integer getCategoryId() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.categoryIdIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.categoryIdIndex);
        }
    }

    /**
     * intValue() is called only after the null check, since calling it on null would throw
     * NullPointerException. The int then goes to C on the table or s on the row, the same integer
     * writers that the other Integer and Long setters use.
     */
    @Override
    public void setCategoryId(Integer value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.categoryIdIndex, row.H(), true);
            } else {
                row.k().C(columnInfo.categoryIdIndex, row.H(), value.intValue(), true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.categoryIdIndex);
        } else {
            proxyState.c.s(columnInfo.categoryIdIndex, value.intValue());
        }
    }

    @Override
    public String getCategoryName() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.categoryNameIndex);
    }

    @Override
    public void setCategoryName(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.categoryNameIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.categoryNameIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.categoryNameIndex);
        } else {
            proxyState.c.h(columnInfo.categoryNameIndex, value);
        }
    }

    /**
     * The float is read through D once u has ruled out null. Within this class priceIndex is
     * written only by copyOrUpdate and the two insertOrUpdate methods, which pass the Float to
     * builder.e or nativeSetFloat.
     */
    @Override
    public Float getPrice() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.priceIndex)) {
            return null;
        } else {
            return proxyState.c.D(columnInfo.priceIndex);
        }
    }

    @Override
    public String getStatus() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.statusIndex);
    }

    @Override
    public void setStatus(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.statusIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.statusIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.statusIndex);
        } else {
            proxyState.c.h(columnInfo.statusIndex, value);
        }
    }

    @Override
    public Integer getTimeLimit() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.timeLimitIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.timeLimitIndex);
        }
    }

    /**
     * Boolean columns are read through o behind the same u test. Within this class
     * time_limit_retain_access, shared, unavailable and has_course are written only by the copy
     * and insert methods.
     */
    @Override
    public Boolean getTimeLimitRetainAccess() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.timeLimitRetainAccessIndex)) {
            return null;
        } else {
            return proxyState.c.o(columnInfo.timeLimitRetainAccessIndex);
        }
    }

    @Override
    public String getDescription2() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.descriptionIndex);
    }

    /**
     * Has no null branch, unlike setName2: value, null or not, goes straight to E on the table or
     * h on the row, and the bare return after the table write still ends the b-set path.
     */
    @Override
    public void setDescription2(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            row.k().E(columnInfo.descriptionIndex, row.H(), value, true);
            return;
        }

        proxyState.d.b();
        proxyState.c.h(columnInfo.descriptionIndex, value);
    }

    /**
     * description_stripped is read here and, within this class, written only by the copy and
     * insert methods; it is stored apart from description, and nothing in this class derives one
     * from the other.
     */
    @Override
    public String getDescriptionStripped() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.descriptionStrippedIndex);
    }

    @Override
    public Integer getLevel() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.levelIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.levelIndex);
        }
    }

    @Override
    public Boolean getShared() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.sharedIndex)) {
            return null;
        } else {
            return proxyState.c.o(columnInfo.sharedIndex);
        }
    }

    @Override
    public String getAvatar() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.avatarIndex);
    }

    /**
     * avatar, big_avatar and bigger_avatar are three separate nullable string columns with their
     * own indexes and setters; writing one leaves the other two untouched.
     */
    @Override
    public void setAvatar(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.avatarIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.avatarIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.avatarIndex);
        } else {
            proxyState.c.h(columnInfo.avatarIndex, value);
        }
    }

    @Override
    public String getBigAvatar() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.bigAvatarIndex);
    }

    @Override
    public void setBigAvatar(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.bigAvatarIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.bigAvatarIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.bigAvatarIndex);
        } else {
            proxyState.c.h(columnInfo.bigAvatarIndex, value);
        }
    }

    @Override
    public String getBiggerAvatar() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.biggerAvatarIndex);
    }

    @Override
    public void setBiggerAvatar(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.biggerAvatarIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.biggerAvatarIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.biggerAvatarIndex);
        } else {
            proxyState.c.h(columnInfo.biggerAvatarIndex, value);
        }
    }

    /**
     * certification, enrolled_on, expiration_date, user_to_course_status and licenses are read
     * through plain string getters, and within this class they are written only by copyOrUpdate
     * and the insertOrUpdate methods.
     */
    @Override
    public String getCertification() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.certificationIndex);
    }

    @Override
    public String getEnrolledOn() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.enrolledOnIndex);
    }

    /**
     * Returned as a Long without narrowing, so the full 64-bit value survives, unlike the Integer
     * getters that cast p's result to int; for example 4102444800 reads back unchanged here but
     * would wrap through an Integer getter.
     */
    @Override
    public Long getEnrolledOnTimestamp() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.enrolledOnTimestampIndex)) {
            return null;
        } else {
            return proxyState.c.p(columnInfo.enrolledOnTimestampIndex);
        }
    }

    /**
     * The boxed Long goes to C or s after the null check and is unboxed implicitly there; the
     * Integer setters call intValue() themselves instead.
     */
    @Override
    public void setEnrolledOnTimestamp(Long value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.enrolledOnTimestampIndex, row.H(), true);
            } else {
                row.k().C(columnInfo.enrolledOnTimestampIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.enrolledOnTimestampIndex);
        } else {
            proxyState.c.s(columnInfo.enrolledOnTimestampIndex, value);
        }
    }

    @Override
    public String getExpirationDate() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.expirationDateIndex);
    }

    /**
     * course_progress_id is kept as a nullable integer column; within this class only the copy and
     * insert methods write it, and reads narrow it to int.
     */
    @Override
    public Integer getCourseProgressId() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.courseProgressIdIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.courseProgressIdIndex);
        }
    }

    @Override
    public String getCompletionStatus() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.completionStatusIndex);
    }

    /**
     * Like setDescription2, this setter has no null branch, so a null value goes to E or h rather
     * than to D or z as in setName2; the schema declares completion_status with the last flag
     * false.
     */
    @Override
    public void setCompletionStatus(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            row.k().E(columnInfo.completionStatusIndex, row.H(), value, true);
            return;
        }

        proxyState.d.b();
        proxyState.c.h(columnInfo.completionStatusIndex, value);
    }

    @Override
    public Integer getCompletionPercentage() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.completionPercentageIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.completionPercentageIndex);
        }
    }

    /**
     * Any int is stored as given, negatives and values above 100 included; no range check is made
     * here.
     */
    @Override
    public void setCompletionPercentage(Integer value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.completionPercentageIndex, row.H(), true);
            } else {
                row.k().C(columnInfo.completionPercentageIndex, row.H(), value.intValue(), true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.completionPercentageIndex);
        } else {
            proxyState.c.s(columnInfo.completionPercentageIndex, value.intValue());
        }
    }

    @Override
    public Boolean getUnavailable() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.unavailableIndex)) {
            return null;
        } else {
            return proxyState.c.o(columnInfo.unavailableIndex);
        }
    }

    /**
     * score is a string column, so callers receive text rather than a number and must parse it
     * themselves if they need one.
     */
    @Override
    public String getScore() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.scoreIndex);
    }

    @Override
    public void setScore(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.scoreIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.scoreIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.scoreIndex);
        } else {
            proxyState.c.h(columnInfo.scoreIndex, value);
        }
    }

    @Override
    public Integer getTotalTime() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.totalTimeIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.totalTimeIndex);
        }
    }

    @Override
    public void setTotalTime(Integer value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.totalTimeIndex, row.H(), true);
            } else {
                row.k().C(columnInfo.totalTimeIndex, row.H(), value.intValue(), true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.totalTimeIndex);
        } else {
            proxyState.c.s(columnInfo.totalTimeIndex, value.intValue());
        }
    }

    @Override
    public Boolean getHasCourse() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.hasCourseIndex)) {
            return null;
        } else {
            return proxyState.c.o(columnInfo.hasCourseIndex);
        }
    }

    @Override
    public String getUserToCourseStatus() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.userToCourseStatusIndex);
    }

    @Override
    public String getLicenses() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.licensesIndex);
    }

    /**
     * The first call wraps the OsList for the units column in a RealmList of Lesson2 tied to the
     * realm in proxyState.d and caches it in unitsRealmList; each later call returns that same
     * object, with only b() on the realm repeated.
     */
    @Override
    public RealmList<Lesson2> getUnits() {
        proxyState.d.b();
        // use the cached value if available
        if (unitsRealmList != null) {
            return unitsRealmList;
        } else {
            OsList osList = proxyState.c.r(columnInfo.unitsIndex);
            unitsRealmList = new RealmList<Lesson2>(Lesson2.class, osList, proxyState.d);
            return unitsRealmList;
        }
    }

    /**
     * Writes value into the units list. While proxyState.b is set, it returns without writing
     * unless e is set and _units is absent from the exclusion list f, and when value.s() is false
     * each plain unmanaged item is first replaced through realm.K. Then b() is called on the
     * realm, and the list is written in one of two ways depending on whether value.size() equals
     * P() of the stored OsList. value must not be null on any path that reaches value.size(), or a
     * NullPointerException is thrown.
     */
    @Override
    public void setUnitsText(RealmList<Lesson2> value) {
        // i is the counter for the unequal-length branch only; the equal-length branch keeps its
        // own j.
        int i = 0;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            // The exclusion list holds the underscore names, so _units here matches the first name
            // declared for this column in the static schema.
            if (proxyState.f.contains("_units")) {
                return;
            }
            // Copy unmanaged items into the Realm before linking them
            if (!value.s()) {
                // The realm is cast to Realm only on this path, where K is needed for unmanaged
                // items.
                Realm realm = (Realm) proxyState.d;
                RealmList<Lesson2> original = value;
                value = new RealmList<Lesson2>();
                for (Lesson2 item : original) {
                    // Null items and items that are already proxies go into the new list as they
                    // are; only plain objects are passed to K and replaced by its result, keeping
                    // the original order.
                    if (item != null && !(item instanceof RealmObjectProxy)) {
                        value.add(realm.K(item));
                        continue;
                    }
                    value.add(item);
                }
            }
        }

        proxyState.d.b();
        OsList osList = proxyState.c.r(columnInfo.unitsIndex);
        // Example: with 3 stored entries and 3 in value the first branch runs; with 3 stored and 5
        // in value, D() is called on the OsList and all 5 are handed over in the second branch.
        if (value.size() == osList.P()) {
            int size = value.size();
            for (int j = 0; j < size; ) {
                Lesson2 item = value.get(j);
                // a(item) is called on each item before its row is used, in both branches; the
                // item must be a RealmObjectProxy by then, because it is cast to one to reach its
                // row through m9().c.
                proxyState.a(item);
                // The counter advances only through the helper's return value; the helper receives
                // the item's row, the OsList, j twice and 1, and must return an index past j or
                // the loop never ends.
                j = androidx.fragment.app.o_2.f(((RealmObjectProxy) item).m9().c, osList, j, j, 1);
            }
        } else {
            osList.D();
            int size = value.size();
            while (i < size) {
                Lesson2 item = value.get(i);
                proxyState.a(item);
                // The same rule holds in this branch: i moves only by what the helper returns from
                // the item's row, the OsList, i and 1.
                i = androidx.fragment.app.a_2.c(((RealmObjectProxy) item).m9().c, osList, i, 1);
            }
        }
    }

    /**
     * Returns null when y reports the link column empty; otherwise the realm's e() is asked for a
     * Unit2 on the row index that C reads, with false and an empty list as the remaining
     * arguments. Unlike getUnits, nothing is cached, so every call consults the row again.
     */
    @Override
    public Unit2 getRules() {
        proxyState.d.b();
        if (proxyState.c.y(columnInfo.rulesIndex)) {
            return null;
        }
        return proxyState.d.e(Unit2.class, proxyState.c.C(columnInfo.rulesIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to value's row, or takes the w call for null. While proxyState.b is set it
     * returns without writing unless e is set and _rules is absent from the exclusion list, and an
     * unmanaged value is first replaced by realm.H(value); while b is clear, b() is called on the
     * realm first. In both paths a(value) precedes the link write, and the linked index comes from
     * value's m9().c.H(), so value must already be a RealmObjectProxy when b is clear, where no
     * conversion happens.
     */
    public void setRules(Unit2 value) {
        // The realm is cast to Realm before the branch, so a BaseRealm of another type throws
        // ClassCastException here even on paths that never use the cast value.
        BaseRealm baseRealm = proxyState.d;
        Realm realm = (Realm) baseRealm;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            if (proxyState.f.contains("_rules")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.w(columnInfo.rulesIndex);
                return;
            }
            proxyState.a(value);
            // The table write passes this row's index, the linked row's index and true, matching
            // the table calls in the scalar setters.
            row.k().B(columnInfo.rulesIndex, row.H(),
                    ((RealmObjectProxy) value).m9().c.H(), true);
            return;
        }
        // b() is called on the same realm object through its BaseRealm reference, as the getters
        // do through proxyState.d.
        baseRealm.b();

        if (value == null) {
            proxyState.c.w(columnInfo.rulesIndex);
            return;
        }

        proxyState.a(value);
        proxyState.c.q(columnInfo.rulesIndex, ((RealmObjectProxy) value).m9().c.H());
    }

    @Override
    public Integer getLastUpdateOn() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.lastUpdateOnIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.lastUpdateOnIndex);
        }
    }

    @Override
    public void setLastUpdateOn(Integer value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.lastUpdateOnIndex, row.H(), true);
            } else {
                row.k().C(columnInfo.lastUpdateOnIndex, row.H(), value.intValue(), true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.lastUpdateOnIndex);
        } else {
            proxyState.c.s(columnInfo.lastUpdateOnIndex, value.intValue());
        }
    }

    @Override
    public Integer getLastProgressOn() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.lastProgressOnIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.lastProgressOnIndex);
        }
    }

    @Override
    public void setLastProgressOn(Integer value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.lastProgressOnIndex, row.H(), true);
            } else {
                row.k().C(columnInfo.lastProgressOnIndex, row.H(), value.intValue(), true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.lastProgressOnIndex);
        } else {
            proxyState.c.s(columnInfo.lastProgressOnIndex, value.intValue());
        }
    }

    /**
     * files_count is read like the other Integer columns; within this class only the copy and
     * insert methods write it.
     */
    @Override
    public Integer getFilesCount() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.filesCountIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.filesCountIndex);
        }
    }

    @Override
    public Integer getLastUnitViewed() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.lastUnitViewedIndex)) {
            return null;
        } else {
            return (int) proxyState.c.p(columnInfo.lastUnitViewedIndex);
        }
    }

    @Override
    public void setLastUnitViewed(Integer value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.lastUnitViewedIndex, row.H(), true);
            } else {
                row.k().C(columnInfo.lastUnitViewedIndex, row.H(), value.intValue(), true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.lastUnitViewedIndex);
        } else {
            proxyState.c.s(columnInfo.lastUnitViewedIndex, value.intValue());
        }
    }

    /**
     * Same lookup as getRules, applied to the availability link and returning a TimeWindow, or
     * null when y reports the link empty.
     */
    @Override
    public TimeWindow getAvailability() {
        proxyState.d.b();
        if (proxyState.c.y(columnInfo.availabilityIndex)) {
            return null;
        }
        return proxyState.d.e(TimeWindow.class, proxyState.c.C(columnInfo.availabilityIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same sequence as setRules for the availability link: _availability is the name checked in
     * the exclusion list, H converts an unmanaged TimeWindow, and w or the link write follows.
     */
    @Override
    public void setAvailability(TimeWindow value) {
        BaseRealm baseRealm = proxyState.d;
        Realm realm = (Realm) baseRealm;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            if (proxyState.f.contains("_availability")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.w(columnInfo.availabilityIndex);
                return;
            }
            proxyState.a(value);
            row.k().B(columnInfo.availabilityIndex, row.H(),
                    ((RealmObjectProxy) value).m9().c.H(), true);
            return;
        }
        baseRealm.b();

        if (value == null) {
            proxyState.c.w(columnInfo.availabilityIndex);
            return;
        }

        proxyState.a(value);
        proxyState.c.q(columnInfo.availabilityIndex, ((RealmObjectProxy) value).m9().c.H());
    }

    @Override
    public String getIntroVideoUrl() {
        proxyState.d.b();
        return proxyState.c.E(columnInfo.introVideoUrlIndex);
    }

    /**
     * The last column in schema order; its setter follows the setName2 pattern with
     * introVideoUrlIndex.
     */
    @Override
    public void setIntroVideoUrl(String value) {
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.k().D(columnInfo.introVideoUrlIndex, row.H(), true);
            } else {
                row.k().E(columnInfo.introVideoUrlIndex, row.H(), value, true);
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.z(columnInfo.introVideoUrlIndex);
        } else {
            proxyState.c.h(columnInfo.introVideoUrlIndex, value);
        }
    }

    /**
     * Returns a managed CourseRealm for object by reusing, updating or creating its row. A proxy
     * already in this realm comes back unchanged, one tied to a realm whose l value differs
     * throws, and an object already in cache yields its cached proxy. With update set, a row found
     * by id gets a proxy and all its columns rewritten through one OsObjectBuilder; otherwise a
     * new row is built from the scalar fields and its links are set afterwards. cache maps source
     * objects to the proxies made for them and is shared with the recursive copies of units, rules
     * and availability.
     */
    public static CourseRealm copyOrUpdate(Realm realm, a_2 columnInfo, CourseRealm object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies for which RealmObject.Ya returns false reach the realm checks; plain
        // objects and other proxies go straight to the cache lookup.
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.m9().d != null) {
                BaseRealm otherRealm = objectProxy.m9().d;
                // A mismatch of the two realms' l values throws before anything is written;
                // matching l values with different m.c strings fall through, and the object is
                // copied like a plain one.
                if (otherRealm.l != realm.l) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                        + " threads cannot be copied into this Realm instance.");
                }
                // If the Realm instance is the same we're sure we know the object and can safely return it.
                if (otherRealm.m.c.equals(realm.m.c)) {
                    return object;
                }
            }
        }
        ThreadLocal threadLocalContext = BaseRealm.s;
        final BaseRealm.b_2 threadContext = (BaseRealm.b_2) threadLocalContext.get();
        // The cache lookup precedes any table access, so a source object met twice in one
        // operation, for example directly and again through a child's recursion, gets the same
        // proxy, and its row is written once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CourseRealm) cachedRealmObject;
        }

        CourseRealm realmObject;
        boolean canUpdate;
        // Example: with update true, a result from table.f other than -1 keeps canUpdate true and
        // that row is rewritten; a result of -1 sets canUpdate false and a new row is built below;
        // with update false the id is never looked up.
        if (update) {
            Table table = realm.t.i(CourseRealm.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.f(pkColumnIndex, object.getId2());
            if (rowIndex != -1L) {
                z0_2 existingProxy;
                try {
                    UncheckedRow row = table.q(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The context is filled immediately before the constructor because x6 reads
                    // these fields from the same thread-local; d is set false, which becomes
                    // proxyState.e.
                    threadContext.a = realm;
                    threadContext.b = row;
                    threadContext.c = columnInfo;
                    threadContext.d = false;
                    threadContext.e = excludeFields;
                    existingProxy = new z0_2();
                    // Caching the proxy before any child is copied lets a child whose copy leads
                    // back to this course find it in cache instead of recursing again.
                    cache.put(object, existingProxy);
                } finally {
                    // Being in finally, a() on the context runs even when reading the row or
                    // building the proxy throws.
                    threadContext.a();
                }
                canUpdate = update;
                realmObject = existingProxy;
            } else {
                canUpdate = false;
                realmObject = null;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }

        if (canUpdate) {
            Table table = realm.t.i(CourseRealm.class);
            // Every column, links and the units list included, is handed to this one builder, and
            // K() is called once after the last column; the flags given to copyOrUpdate reach the
            // builder unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.g(columnInfo.idIndex, object.getId2());
            builder.E(columnInfo.nameIndex, object.getName2());
            builder.E(columnInfo.codeIndex, object.getCode());
            builder.g(columnInfo.categoryIdIndex, object.getCategoryId());
            builder.E(columnInfo.categoryNameIndex, object.getCategoryName());
            builder.e(columnInfo.priceIndex, object.getPrice());
            builder.E(columnInfo.statusIndex, object.getStatus());
            builder.g(columnInfo.timeLimitIndex, object.getTimeLimit());
            builder.b(columnInfo.timeLimitRetainAccessIndex, object.getTimeLimitRetainAccess());
            builder.E(columnInfo.descriptionIndex, object.getDescription2());
            builder.E(columnInfo.descriptionStrippedIndex, object.getDescriptionStripped());
            builder.g(columnInfo.levelIndex, object.getLevel());
            builder.b(columnInfo.sharedIndex, object.getShared());
            builder.E(columnInfo.avatarIndex, object.getAvatar());
            builder.E(columnInfo.bigAvatarIndex, object.getBigAvatar());
            builder.E(columnInfo.biggerAvatarIndex, object.getBiggerAvatar());
            builder.E(columnInfo.certificationIndex, object.getCertification());
            builder.E(columnInfo.enrolledOnIndex, object.getEnrolledOn());
            builder.n(columnInfo.enrolledOnTimestampIndex, object.getEnrolledOnTimestamp());
            builder.E(columnInfo.expirationDateIndex, object.getExpirationDate());
            builder.g(columnInfo.courseProgressIdIndex, object.getCourseProgressId());
            builder.E(columnInfo.completionStatusIndex, object.getCompletionStatus());
            builder.g(columnInfo.completionPercentageIndex, object.getCompletionPercentage());
            builder.b(columnInfo.unavailableIndex, object.getUnavailable());
            builder.E(columnInfo.scoreIndex, object.getScore());
            builder.g(columnInfo.totalTimeIndex, object.getTotalTime());
            builder.b(columnInfo.hasCourseIndex, object.getHasCourse());
            builder.E(columnInfo.userToCourseStatusIndex, object.getUserToCourseStatus());
            builder.E(columnInfo.licensesIndex, object.getLicenses());

            // Each unit is taken from cache when present, otherwise copied by l2_2 with update
            // forced to true; a null units list reaches the builder as an empty RealmList.
            RealmList<Lesson2> unitsList = object.getUnits();
            if (unitsList != null) {
                RealmList<Lesson2> unitsManagedCopy = new RealmList<Lesson2>();
                for (int i = 0; i < unitsList.size(); i++) {
                    Lesson2 unitsItem = unitsList.get(i);
                    Lesson2 cacheunits = (Lesson2) cache.get(unitsItem);
                    if (cacheunits != null) {
                        unitsManagedCopy.add(cacheunits);
                    } else {
                        final RealmSchema schema = realm.t;
                        // a() is called on the schema before each f.a(...) lookup, here and
                        // everywhere column info is fetched in this file.
                        schema.a();
                        unitsManagedCopy.add(l2_2.copyOrUpdate(realm, (l2_2.a_2) schema.f.a(Lesson2.class), unitsItem, true, cache, flags));
                    }
                }
                builder.x(columnInfo.unitsIndex, unitsManagedCopy);
            } else {
                builder.x(columnInfo.unitsIndex, new RealmList<Lesson2>());
            }

            // A null rules link goes to builder.s; otherwise the cached Unit2 or a fresh copy from
            // h4_2, again with update true, goes to builder.u.
            Unit2 rulesObj = object.getRules();
            if (rulesObj == null) {
                builder.s(columnInfo.rulesIndex);
            } else {
                Unit2 cachelastLesson = (Unit2) cache.get(rulesObj);
                if (cachelastLesson != null) {
                    builder.u(columnInfo.rulesIndex, cachelastLesson);
                } else {
                    long rulesIndex = columnInfo.rulesIndex;
                    final RealmSchema schema = realm.t;
                    schema.a();
                    builder.u(rulesIndex, h4_2.copyOrUpdate(realm, (h4_2.a_2) schema.f.a(Unit2.class), rulesObj, true, cache, flags));
                }
            }
            builder.g(columnInfo.lastUpdateOnIndex, object.getLastUpdateOn());
            builder.g(columnInfo.lastProgressOnIndex, object.getLastProgressOn());
            builder.g(columnInfo.filesCountIndex, object.getFilesCount());
            builder.g(columnInfo.lastUnitViewedIndex, object.getLastUnitViewed());

            // availability is handled like rules, with x0_2 making the copy and update forced to
            // true.
            TimeWindow availabilityObj = object.getAvailability();
            if (availabilityObj == null) {
                builder.s(columnInfo.availabilityIndex);
            } else {
                TimeWindow cacheaccessStartDate = (TimeWindow) cache.get(availabilityObj);
                if (cacheaccessStartDate != null) {
                    builder.u(columnInfo.availabilityIndex, cacheaccessStartDate);
                } else {
                    long availabilityIndex = columnInfo.availabilityIndex;
                    final RealmSchema schema = realm.t;
                    schema.a();
                    builder.u(availabilityIndex, x0_2.copyOrUpdate(realm, (x0_2.a_2) schema.f.a(TimeWindow.class), availabilityObj, true, cache, flags));
                }
            }
            builder.E(columnInfo.introVideoUrlIndex, object.getIntroVideoUrl());

            builder.K();
        } else {
            RealmObjectProxy cachedProxy = cache.get(object);
            if (cachedProxy != null) {
                realmObject = (CourseRealm) cachedProxy;
            } else {
                // Unlike the update path, links are left out of this builder and set afterwards
                // through the new proxy's setters, once the row exists and the proxy is cached.
                OsObjectBuilder builder = new OsObjectBuilder(realm.t.i(CourseRealm.class), flags);

                // Add all non-"object reference" fields
                builder.g(columnInfo.idIndex, object.getId2());
                builder.E(columnInfo.nameIndex, object.getName2());
                builder.E(columnInfo.codeIndex, object.getCode());
                builder.g(columnInfo.categoryIdIndex, object.getCategoryId());
                builder.E(columnInfo.categoryNameIndex, object.getCategoryName());
                builder.e(columnInfo.priceIndex, object.getPrice());
                builder.E(columnInfo.statusIndex, object.getStatus());
                builder.g(columnInfo.timeLimitIndex, object.getTimeLimit());
                builder.b(columnInfo.timeLimitRetainAccessIndex, object.getTimeLimitRetainAccess());
                builder.E(columnInfo.descriptionIndex, object.getDescription2());
                builder.E(columnInfo.descriptionStrippedIndex, object.getDescriptionStripped());
                builder.g(columnInfo.levelIndex, object.getLevel());
                builder.b(columnInfo.sharedIndex, object.getShared());
                builder.E(columnInfo.avatarIndex, object.getAvatar());
                builder.E(columnInfo.bigAvatarIndex, object.getBigAvatar());
                builder.E(columnInfo.biggerAvatarIndex, object.getBiggerAvatar());
                builder.E(columnInfo.certificationIndex, object.getCertification());
                builder.E(columnInfo.enrolledOnIndex, object.getEnrolledOn());
                builder.n(columnInfo.enrolledOnTimestampIndex, object.getEnrolledOnTimestamp());
                builder.E(columnInfo.expirationDateIndex, object.getExpirationDate());
                builder.g(columnInfo.courseProgressIdIndex, object.getCourseProgressId());
                builder.E(columnInfo.completionStatusIndex, object.getCompletionStatus());
                builder.g(columnInfo.completionPercentageIndex, object.getCompletionPercentage());
                builder.b(columnInfo.unavailableIndex, object.getUnavailable());
                builder.E(columnInfo.scoreIndex, object.getScore());
                builder.g(columnInfo.totalTimeIndex, object.getTotalTime());
                builder.b(columnInfo.hasCourseIndex, object.getHasCourse());
                builder.E(columnInfo.userToCourseStatusIndex, object.getUserToCourseStatus());
                builder.E(columnInfo.licensesIndex, object.getLicenses());
                builder.g(columnInfo.lastUpdateOnIndex, object.getLastUpdateOn());
                builder.g(columnInfo.lastProgressOnIndex, object.getLastProgressOn());
                builder.g(columnInfo.filesCountIndex, object.getFilesCount());
                builder.g(columnInfo.lastUnitViewedIndex, object.getLastUnitViewed());
                builder.E(columnInfo.introVideoUrlIndex, object.getIntroVideoUrl());

                // Create the underlying object and cache it before setting any object/objectlist references
                // This will allow us to break any circular dependencies by using the object cache.
                UncheckedRow row = builder.H();
                // The context is filled as in the update path, but with the column info fetched
                // from the schema for CourseRealm rather than the columnInfo argument.
                BaseRealm.b_2 objectContext = (BaseRealm.b_2) threadLocalContext.get();
                final RealmSchema rowSchema = realm.t;
                rowSchema.a();
                ColumnInfo rowColumnInfo = rowSchema.f.a(CourseRealm.class);
                List<String> excludeFields = Collections.emptyList();
                objectContext.a = realm;
                objectContext.b = row;
                objectContext.c = rowColumnInfo;
                objectContext.d = false;
                objectContext.e = excludeFields;
                z0_2 newProxy = new z0_2();
                realmObject = newProxy;
                // Here a() on the context is called directly after construction, without the
                // finally block used in the update path.
                objectContext.a();
                cache.put(object, newProxy);

                // Finally handle relations
                RealmList<Lesson2> unitsObj = object.getUnits();
                if (unitsObj != null) {
                    // newProxy.getUnits() returns the new row's own list, which is cleared and
                    // then filled in order; these child copies pass the caller's update flag,
                    // whereas the update path always passes true.
                    RealmList<Lesson2> unitsList = newProxy.getUnits();
                    unitsList.clear();
                    for (int i = 0; i < unitsObj.size(); i++) {
                        Lesson2 unitsItem = unitsObj.get(i);
                        Lesson2 cacheunits = (Lesson2) cache.get(unitsItem);
                        if (cacheunits != null) {
                            unitsList.add(cacheunits);
                        } else {
                            final RealmSchema schema = realm.t;
                            schema.a();
                            unitsList.add(l2_2.copyOrUpdate(realm, (l2_2.a_2) schema.f.a(Lesson2.class), unitsItem, update, cache, flags));
                        }
                    }
                }

                // Both links go through setRules and setAvailability on the new proxy, so they
                // follow the proxyState.b check inside those setters; a null source link is passed
                // on as null.
                Unit2 rulesObj = object.getRules();
                if (rulesObj == null) {
                    newProxy.setRules(null);
                } else {
                    Unit2 cachelastLesson = (Unit2) cache.get(rulesObj);
                    if (cachelastLesson != null) {
                        newProxy.setRules(cachelastLesson);
                    } else {
                        final RealmSchema schema = realm.t;
                        schema.a();
                        newProxy.setRules(h4_2.copyOrUpdate(realm, (h4_2.a_2) schema.f.a(Unit2.class), rulesObj, update, cache, flags));
                    }
                }

                TimeWindow availabilityObj = object.getAvailability();
                if (availabilityObj == null) {
                    newProxy.setAvailability(null);
                } else {
                    TimeWindow cacheaccessStartDate = (TimeWindow) cache.get(availabilityObj);
                    if (cacheaccessStartDate != null) {
                        newProxy.setAvailability(cacheaccessStartDate);
                    } else {
                        final RealmSchema schema = realm.t;
                        schema.a();
                        newProxy.setAvailability(x0_2.copyOrUpdate(realm, (x0_2.a_2) schema.f.a(TimeWindow.class), availabilityObj, update, cache, flags));
                    }
                }
            }
        }
        // realmObject is never null here: the update branch assigns the existing proxy, and the
        // other branch the cached or new one.
        return realmObject;
    }

    /**
     * Writes object's values straight into the CourseDb table through Table's native setters and
     * returns the row index, without creating proxies. A proxy already in this realm, judged by
     * m.c, only returns its row index. Otherwise the row is found by id or created, its index goes
     * into cache before any link is followed, and every column is overwritten: a null field in
     * object stores null rather than keeping the old value.
     */
    public static long insertOrUpdate(Realm realm, CourseRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.m9().d != null && objectProxy.m9().d.m.c.equals(realm.m.c)) {
                return objectProxy.m9().c.H();
            }
        }
        Table table = realm.t.i(CourseRealm.class);
        // table.k is passed as the first argument to every native setter in this method.
        long tableNativePtr = table.k;
        final RealmSchema schema = realm.t;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.a(CourseRealm.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // getId2 returns an int, so the boxed value is never null and nativeFindFirstInt always
        // runs.
        Object primaryKeyValue = (Object) object.getId2();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId2());
        }
        // On -1 the row is created with the id as its primary key; any other result is reused, so
        // an existing row is updated in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.getId2()));
        }
        // Caching the index before links are written lets a child whose insertOrUpdate leads back
        // to this course take the cached index instead of recursing again.
        cache.put(object, rowIndex);
        String realmGet$name2 = object.getName2();
        if (realmGet$name2 != null) {
            // Each native setter here gets false as its last argument, while the proxy setters
            // pass true to their table calls.
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$code = object.getCode();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
        }
        Integer realmGet$categoryId = object.getCategoryId();
        if (realmGet$categoryId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdIndex, rowIndex, realmGet$categoryId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryIdIndex, rowIndex, false);
        }
        String realmGet$categoryName = object.getCategoryName();
        if (realmGet$categoryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryNameIndex, rowIndex, realmGet$categoryName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryNameIndex, rowIndex, false);
        }
        Float realmGet$price = object.getPrice();
        if (realmGet$price != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.priceIndex, rowIndex, realmGet$price, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceIndex, rowIndex, false);
        }
        String realmGet$status = object.getStatus();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
        }
        Integer realmGet$timeLimit = object.getTimeLimit();
        if (realmGet$timeLimit != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeLimitIndex, rowIndex, realmGet$timeLimit.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeLimitIndex, rowIndex, false);
        }
        Boolean realmGet$timeLimitRetainAccess = object.getTimeLimitRetainAccess();
        if (realmGet$timeLimitRetainAccess != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.timeLimitRetainAccessIndex, rowIndex, realmGet$timeLimitRetainAccess, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeLimitRetainAccessIndex, rowIndex, false);
        }
        String realmGet$description2 = object.getDescription2();
        if (realmGet$description2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$descriptionStripped = object.getDescriptionStripped();
        if (realmGet$descriptionStripped != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionStrippedIndex, rowIndex, realmGet$descriptionStripped, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionStrippedIndex, rowIndex, false);
        }
        Integer realmGet$level = object.getLevel();
        if (realmGet$level != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, realmGet$level.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelIndex, rowIndex, false);
        }
        Boolean realmGet$shared = object.getShared();
        if (realmGet$shared != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sharedIndex, rowIndex, realmGet$shared, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sharedIndex, rowIndex, false);
        }
        String realmGet$avatar = object.getAvatar();
        if (realmGet$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGet$avatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatarIndex, rowIndex, false);
        }
        String realmGet$bigAvatar = object.getBigAvatar();
        if (realmGet$bigAvatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bigAvatarIndex, rowIndex, realmGet$bigAvatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bigAvatarIndex, rowIndex, false);
        }
        String realmGet$biggerAvatar = object.getBiggerAvatar();
        if (realmGet$biggerAvatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.biggerAvatarIndex, rowIndex, realmGet$biggerAvatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.biggerAvatarIndex, rowIndex, false);
        }
        String realmGet$certification = object.getCertification();
        if (realmGet$certification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.certificationIndex, rowIndex, realmGet$certification, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.certificationIndex, rowIndex, false);
        }
        String realmGet$enrolledOn = object.getEnrolledOn();
        if (realmGet$enrolledOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enrolledOnIndex, rowIndex, realmGet$enrolledOn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enrolledOnIndex, rowIndex, false);
        }
        Long realmGet$enrolledOnTimestamp = object.getEnrolledOnTimestamp();
        if (realmGet$enrolledOnTimestamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.enrolledOnTimestampIndex, rowIndex, realmGet$enrolledOnTimestamp.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enrolledOnTimestampIndex, rowIndex, false);
        }
        String realmGet$expirationDate = object.getExpirationDate();
        if (realmGet$expirationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, realmGet$expirationDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, false);
        }
        Integer realmGet$courseProgressId = object.getCourseProgressId();
        if (realmGet$courseProgressId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.courseProgressIdIndex, rowIndex, realmGet$courseProgressId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.courseProgressIdIndex, rowIndex, false);
        }
        String realmGet$completionStatus = object.getCompletionStatus();
        if (realmGet$completionStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.completionStatusIndex, rowIndex, realmGet$completionStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionStatusIndex, rowIndex, false);
        }
        Integer realmGet$completionPercentage = object.getCompletionPercentage();
        if (realmGet$completionPercentage != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.completionPercentageIndex, rowIndex, realmGet$completionPercentage.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionPercentageIndex, rowIndex, false);
        }
        Boolean realmGet$unavailable = object.getUnavailable();
        if (realmGet$unavailable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.unavailableIndex, rowIndex, realmGet$unavailable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unavailableIndex, rowIndex, false);
        }
        String realmGet$score = object.getScore();
        if (realmGet$score != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scoreIndex, rowIndex, realmGet$score, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scoreIndex, rowIndex, false);
        }
        Integer realmGet$totalTime = object.getTotalTime();
        if (realmGet$totalTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, realmGet$totalTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, false);
        }
        Boolean realmGet$hasCourse = object.getHasCourse();
        if (realmGet$hasCourse != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasCourseIndex, rowIndex, realmGet$hasCourse, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasCourseIndex, rowIndex, false);
        }
        String realmGet$userToCourseStatus = object.getUserToCourseStatus();
        if (realmGet$userToCourseStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userToCourseStatusIndex, rowIndex, realmGet$userToCourseStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userToCourseStatusIndex, rowIndex, false);
        }
        String realmGet$licenses = object.getLicenses();
        if (realmGet$licenses != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.licensesIndex, rowIndex, realmGet$licenses, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.licensesIndex, rowIndex, false);
        }

        // The units OsList is opened on table.q(rowIndex), the row just written, so list writes
        // land on this course.
        OsList unitsOsList = new OsList(table.q(rowIndex), columnInfo.unitsIndex);
        RealmList<Lesson2> unitsList = object.getUnits();
        // Example: 3 stored entries and 3 units in object take this branch; 2 or 5 units, or a
        // null list, take the other, where D() is called on the list and, for null, nothing is
        // passed to j.
        if (unitsList != null && unitsList.size() == unitsOsList.P()) {
            // Same length: overwrite the existing entries position by position
            int objects = unitsList.size();
            for (int i = 0; i < objects; ) {
                Lesson2 lessonItem = unitsList.get(i);
                // A unit written earlier in this pass is reused by its cached index; otherwise
                // l2_2.insertOrUpdate writes it and returns its index.
                Long cacheItemIndexlastLesson = cache.get(lessonItem);
                if (cacheItemIndexlastLesson == null) {
                    cacheItemIndexlastLesson = l2_2.insertOrUpdate(realm, lessonItem, cache);
                }
                // i advances only through the helper's return value, which must move past i for
                // the loop to end.
                i = androidx.appcompat.widget.x_2.f(cacheItemIndexlastLesson, unitsOsList, i, i, 1);
            }
        } else {
            unitsOsList.D();
            if (unitsList != null) {
                for (Lesson2 lessonItem : unitsList) {
                    Long cacheItemIndexlastLesson = cache.get(lessonItem);
                    if (cacheItemIndexlastLesson == null) {
                        cacheItemIndexlastLesson = l2_2.insertOrUpdate(realm, lessonItem, cache);
                    }
                    unitsOsList.j(cacheItemIndexlastLesson);
                }
            }
        }

        // Links store the child's row index through nativeSetLink, reusing the cached index when
        // present; a null source link goes to nativeNullifyLink.
        Unit2 rulesObj = object.getRules();
        if (rulesObj != null) {
            Long cacherulesObj = cache.get(rulesObj);
            if (cacherulesObj == null) {
                cacherulesObj = h4_2.insertOrUpdate(realm, rulesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.rulesIndex, rowIndex, cacherulesObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.rulesIndex, rowIndex);
        }
        Integer realmGet$lastUpdateOn = object.getLastUpdateOn();
        if (realmGet$lastUpdateOn != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdateOnIndex, rowIndex, realmGet$lastUpdateOn.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateOnIndex, rowIndex, false);
        }
        Integer realmGet$lastProgressOn = object.getLastProgressOn();
        if (realmGet$lastProgressOn != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastProgressOnIndex, rowIndex, realmGet$lastProgressOn.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastProgressOnIndex, rowIndex, false);
        }
        Integer realmGet$filesCount = object.getFilesCount();
        if (realmGet$filesCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.filesCountIndex, rowIndex, realmGet$filesCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filesCountIndex, rowIndex, false);
        }
        Integer realmGet$lastUnitViewed = object.getLastUnitViewed();
        if (realmGet$lastUnitViewed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastUnitViewedIndex, rowIndex, realmGet$lastUnitViewed.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUnitViewedIndex, rowIndex, false);
        }

        TimeWindow availabilityObj = object.getAvailability();
        if (availabilityObj != null) {
            Long cacheavailabilityObj = cache.get(availabilityObj);
            if (cacheavailabilityObj == null) {
                cacheavailabilityObj = x0_2.insertOrUpdate(realm, availabilityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.availabilityIndex, rowIndex, cacheavailabilityObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.availabilityIndex, rowIndex);
        }
        String realmGet$introVideoUrl = object.getIntroVideoUrl();
        if (realmGet$introVideoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introVideoUrlIndex, rowIndex, realmGet$introVideoUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.introVideoUrlIndex, rowIndex, false);
        }
        // The result equals the index stored in cache above, so a later cache lookup for object
        // agrees with it.
        return rowIndex;
    }

    /**
     * Applies the same per-object write as the single-object insertOrUpdate to each element,
     * fetching the table handle and column info once before the loop. Every element is cast to
     * CourseRealm without a check. Elements already in cache are skipped, so a duplicate in the
     * iterator, or an object already written as a child, is written once, and a proxy in this
     * realm only records its row index. Nothing is returned; the indexes stay in cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.t.i(CourseRealm.class);
        long tableNativePtr = table.k;
        final RealmSchema schema = realm.t;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.a(CourseRealm.class);
        long pkColumnIndex = columnInfo.idIndex;
        CourseRealm object = null;
        while (objects.hasNext()) {
            object = (CourseRealm) objects.next();
            // containsKey catches any cached index, including one added by an earlier element's
            // recursion into children.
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
            // Same lookup as in the single-object method: the int id is never null, so the search
            // always runs and -1 leads to creation.
            long rowIndex = -1L;
            Object primaryKeyValue = (Object) object.getId2();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId2());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId2());
            }
            // As in the single-object method, the index is cached before links, so recursion back
            // to this course stops at the cache.
            cache.put(object, rowIndex);
            String realmGet$name2 = object.getName2();
            if (realmGet$name2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name2, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$code = object.getCode();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
            }
            Integer realmGet$categoryId = object.getCategoryId();
            if (realmGet$categoryId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.categoryIdIndex, rowIndex, realmGet$categoryId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.categoryIdIndex, rowIndex, false);
            }
            String realmGet$categoryName = object.getCategoryName();
            if (realmGet$categoryName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryNameIndex, rowIndex, realmGet$categoryName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.categoryNameIndex, rowIndex, false);
            }
            Float realmGet$price = object.getPrice();
            if (realmGet$price != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.priceIndex, rowIndex, realmGet$price, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.priceIndex, rowIndex, false);
            }
            String realmGet$status = object.getStatus();
            if (realmGet$status != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
            }
            Integer realmGet$timeLimit = object.getTimeLimit();
            if (realmGet$timeLimit != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.timeLimitIndex, rowIndex, realmGet$timeLimit.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeLimitIndex, rowIndex, false);
            }
            Boolean realmGet$timeLimitRetainAccess = object.getTimeLimitRetainAccess();
            if (realmGet$timeLimitRetainAccess != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.timeLimitRetainAccessIndex, rowIndex, realmGet$timeLimitRetainAccess, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeLimitRetainAccessIndex, rowIndex, false);
            }
            String realmGet$description2 = object.getDescription2();
            if (realmGet$description2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description2, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
            }
            String realmGet$descriptionStripped = object.getDescriptionStripped();
            if (realmGet$descriptionStripped != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionStrippedIndex, rowIndex, realmGet$descriptionStripped, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descriptionStrippedIndex, rowIndex, false);
            }
            Integer realmGet$level = object.getLevel();
            if (realmGet$level != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, realmGet$level.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.levelIndex, rowIndex, false);
            }
            Boolean realmGet$shared = object.getShared();
            if (realmGet$shared != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sharedIndex, rowIndex, realmGet$shared, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sharedIndex, rowIndex, false);
            }
            String realmGet$avatar = object.getAvatar();
            if (realmGet$avatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGet$avatar, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avatarIndex, rowIndex, false);
            }
            String realmGet$bigAvatar = object.getBigAvatar();
            if (realmGet$bigAvatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bigAvatarIndex, rowIndex, realmGet$bigAvatar, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bigAvatarIndex, rowIndex, false);
            }
            String realmGet$biggerAvatar = object.getBiggerAvatar();
            if (realmGet$biggerAvatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.biggerAvatarIndex, rowIndex, realmGet$biggerAvatar, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.biggerAvatarIndex, rowIndex, false);
            }
            String realmGet$certification = object.getCertification();
            if (realmGet$certification != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.certificationIndex, rowIndex, realmGet$certification, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.certificationIndex, rowIndex, false);
            }
            String realmGet$enrolledOn = object.getEnrolledOn();
            if (realmGet$enrolledOn != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enrolledOnIndex, rowIndex, realmGet$enrolledOn, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enrolledOnIndex, rowIndex, false);
            }
            Long realmGet$enrolledOnTimestamp = object.getEnrolledOnTimestamp();
            if (realmGet$enrolledOnTimestamp != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.enrolledOnTimestampIndex, rowIndex, realmGet$enrolledOnTimestamp.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enrolledOnTimestampIndex, rowIndex, false);
            }
            String realmGet$expirationDate = object.getExpirationDate();
            if (realmGet$expirationDate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, realmGet$expirationDate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.expirationDateIndex, rowIndex, false);
            }
            Integer realmGet$courseProgressId = object.getCourseProgressId();
            if (realmGet$courseProgressId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.courseProgressIdIndex, rowIndex, realmGet$courseProgressId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.courseProgressIdIndex, rowIndex, false);
            }
            String realmGet$completionStatus = object.getCompletionStatus();
            if (realmGet$completionStatus != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.completionStatusIndex, rowIndex, realmGet$completionStatus, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completionStatusIndex, rowIndex, false);
            }
            Integer realmGet$completionPercentage = object.getCompletionPercentage();
            if (realmGet$completionPercentage != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.completionPercentageIndex, rowIndex, realmGet$completionPercentage.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completionPercentageIndex, rowIndex, false);
            }
            Boolean realmGet$unavailable = object.getUnavailable();
            if (realmGet$unavailable != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.unavailableIndex, rowIndex, realmGet$unavailable, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unavailableIndex, rowIndex, false);
            }
            String realmGet$score = object.getScore();
            if (realmGet$score != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scoreIndex, rowIndex, realmGet$score, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.scoreIndex, rowIndex, false);
            }
            Integer realmGet$totalTime = object.getTotalTime();
            if (realmGet$totalTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, realmGet$totalTime.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalTimeIndex, rowIndex, false);
            }
            Boolean realmGet$hasCourse = object.getHasCourse();
            if (realmGet$hasCourse != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasCourseIndex, rowIndex, realmGet$hasCourse, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hasCourseIndex, rowIndex, false);
            }
            String realmGet$userToCourseStatus = object.getUserToCourseStatus();
            if (realmGet$userToCourseStatus != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userToCourseStatusIndex, rowIndex, realmGet$userToCourseStatus, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userToCourseStatusIndex, rowIndex, false);
            }
            String realmGet$licenses = object.getLicenses();
            if (realmGet$licenses != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.licensesIndex, rowIndex, realmGet$licenses, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.licensesIndex, rowIndex, false);
            }

            // Units, rules and availability are then written exactly as in the single-object
            // method, element by element.
            OsList unitsOsList = new OsList(table.q(rowIndex), columnInfo.unitsIndex);
            RealmList<Lesson2> unitsList = object.getUnits();
            if (unitsList != null && unitsList.size() == unitsOsList.P()) {
                // Same length: overwrite the existing entries position by position
                int objectCount = unitsList.size();
                for (int i = 0; i < objectCount; ) {
                    Lesson2 lessonItem = unitsList.get(i);
                    Long cacheItemIndexlastLesson = cache.get(lessonItem);
                    if (cacheItemIndexlastLesson == null) {
                        cacheItemIndexlastLesson = l2_2.insertOrUpdate(realm, lessonItem, cache);
                    }
                    i = androidx.appcompat.widget.x_2.f(cacheItemIndexlastLesson, unitsOsList, i, i, 1);
                }
            } else {
                unitsOsList.D();
                if (unitsList != null) {
                    for (Lesson2 lessonItem : unitsList) {
                        Long cacheItemIndexlastLesson = cache.get(lessonItem);
                        if (cacheItemIndexlastLesson == null) {
                            cacheItemIndexlastLesson = l2_2.insertOrUpdate(realm, lessonItem, cache);
                        }
                        unitsOsList.j(cacheItemIndexlastLesson);
                    }
                }
            }

            Unit2 rulesObj = object.getRules();
            if (rulesObj != null) {
                Long cacherulesObj = cache.get(rulesObj);
                if (cacherulesObj == null) {
                    cacherulesObj = h4_2.insertOrUpdate(realm, rulesObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.rulesIndex, rowIndex, cacherulesObj, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.rulesIndex, rowIndex);
            }
            Integer realmGet$lastUpdateOn = object.getLastUpdateOn();
            if (realmGet$lastUpdateOn != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdateOnIndex, rowIndex, realmGet$lastUpdateOn.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateOnIndex, rowIndex, false);
            }
            Integer realmGet$lastProgressOn = object.getLastProgressOn();
            if (realmGet$lastProgressOn != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastProgressOnIndex, rowIndex, realmGet$lastProgressOn.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastProgressOnIndex, rowIndex, false);
            }
            Integer realmGet$filesCount = object.getFilesCount();
            if (realmGet$filesCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.filesCountIndex, rowIndex, realmGet$filesCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.filesCountIndex, rowIndex, false);
            }
            Integer realmGet$lastUnitViewed = object.getLastUnitViewed();
            if (realmGet$lastUnitViewed != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastUnitViewedIndex, rowIndex, realmGet$lastUnitViewed.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastUnitViewedIndex, rowIndex, false);
            }

            TimeWindow availabilityObj = object.getAvailability();
            if (availabilityObj != null) {
                Long cacheavailabilityObj = cache.get(availabilityObj);
                if (cacheavailabilityObj == null) {
                    cacheavailabilityObj = x0_2.insertOrUpdate(realm, availabilityObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.availabilityIndex, rowIndex, cacheavailabilityObj, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.availabilityIndex, rowIndex);
            }
            String realmGet$introVideoUrl = object.getIntroVideoUrl();
            if (realmGet$introVideoUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introVideoUrlIndex, rowIndex, realmGet$introVideoUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.introVideoUrlIndex, rowIndex, false);
            }
        }
    }

    /**
     * Two proxies are equal only when both are z0_2 with the same m.c string, the same u() result
     * on their realms, the same version ID from o, the same table name and the same row index.
     * Because the version ID takes part, two proxies on one row can differ when their realms stand
     * at different versions; hashCode omits the version, which keeps equal objects hashing alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof, so an instance of a subclass never equals a z0_2.
        if (o == null || z0_2.class != o.getClass()) {
            return false;
        }
        z0_2 other = (z0_2) o;
        BaseRealm realm = proxyState.d;
        BaseRealm otherRealm = other.proxyState.d;
        String path = realm.m.c;
        String otherPath = otherRealm.m.c;
        // Two null paths count as equal, exactly one null does not; the table names below are
        // compared the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        if (realm.u() != otherRealm.u()) {
            return false;
        }
        if (!realm.o.getVersionID().equals(otherRealm.o.getVersionID())) {
            return false;
        }
        String tableName = proxyState.c.k().o();
        String otherTableName = other.proxyState.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        // Rows are compared by index, not content, so two rows holding identical values still
        // differ.
        return proxyState.c.H() == other.proxyState.c.H();
    }

    /**
     * Combines path, table name and row index, the parts equals compares apart from u() and the
     * version. Example with null path, null table name and row 5: 527 times 31 is 16337, times 31
     * is 506447, plus 5 gives 506452.
     */
    @Override
    public int hashCode() {
        String path = proxyState.d.m.c;
        String tableName = proxyState.c.k().o();
        long rowIndex = proxyState.c.H();
        // The shift and XOR fold the 64-bit index into 32 bits: for 4294967297 the high word 1 XOR
        // the full value gives 4294967296, which casts to 0.
        return ((527 + (path != null ? path.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) (rowIndex >>> 32 ^ rowIndex);
    }

    /**
     * Builds one line of the form CourseDb = proxy[{id:7},{name:null},...] by calling each getter;
     * when RealmObject.Za(this) returns false the result is just Invalid object, and no getter
     * runs.
     */
    @Override
    public String toString() {
        if (!RealmObject.Za(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CourseDb = proxy[").append("{id:");
        stringBuilder.append(getId2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        String name = getName2();
        String nullText = "null";
        // name is fetched twice when non-null; nullText serves only the last column, while the
        // others use the literal null.
        stringBuilder.append(name != null ? getName2() : "null").append("}").append(",").append("{code:");
        stringBuilder.append(getCode() != null ? getCode() : "null").append("}").append(",").append("{category_id:");
        stringBuilder.append(getCategoryId() != null ? getCategoryId() : "null").append("}").append(",").append("{category_name:");
        stringBuilder.append(getCategoryName() != null ? getCategoryName() : "null").append("}").append(",").append("{price:");
        stringBuilder.append(getPrice() != null ? getPrice() : "null").append("}").append(",").append("{status:");
        stringBuilder.append(getStatus() != null ? getStatus() : "null").append("}").append(",").append("{time_limit:");
        stringBuilder.append(getTimeLimit() != null ? getTimeLimit() : "null").append("}").append(",").append("{time_limit_retain_access:");
        stringBuilder.append(getTimeLimitRetainAccess() != null ? getTimeLimitRetainAccess() : "null").append("}").append(",").append("{description:");
        // description is appended without a test; StringBuilder.append writes the text null for a
        // null String, so the output reads the same either way.
        stringBuilder.append(getDescription2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description_stripped:");
        stringBuilder.append(getDescriptionStripped() != null ? getDescriptionStripped() : "null").append("}").append(",").append("{level:");
        stringBuilder.append(getLevel() != null ? getLevel() : "null").append("}").append(",").append("{shared:");
        stringBuilder.append(getShared() != null ? getShared() : "null").append("}").append(",").append("{avatar:");
        stringBuilder.append(getAvatar() != null ? getAvatar() : "null").append("}").append(",").append("{big_avatar:");
        stringBuilder.append(getBigAvatar() != null ? getBigAvatar() : "null").append("}").append(",").append("{bigger_avatar:");
        stringBuilder.append(getBiggerAvatar() != null ? getBiggerAvatar() : "null").append("}").append(",").append("{certification:");
        stringBuilder.append(getCertification() != null ? getCertification() : "null").append("}").append(",").append("{enrolled_on:");
        stringBuilder.append(getEnrolledOn() != null ? getEnrolledOn() : "null").append("}").append(",").append("{enrolled_on_timestamp:");
        stringBuilder.append(getEnrolledOnTimestamp() != null ? getEnrolledOnTimestamp() : "null").append("}").append(",").append("{expiration_date:");
        stringBuilder.append(getExpirationDate() != null ? getExpirationDate() : "null").append("}").append(",").append("{course_progress_id:");
        stringBuilder.append(getCourseProgressId() != null ? getCourseProgressId() : "null").append("}").append(",").append("{_completion_status:");
        stringBuilder.append(getCompletionStatus() != null ? getCompletionStatus() : "null").append("}").append(",").append("{completion_percentage:");
        stringBuilder.append(getCompletionPercentage() != null ? getCompletionPercentage() : "null").append("}").append(",").append("{unavailable:");
        stringBuilder.append(getUnavailable() != null ? getUnavailable() : "null").append("}").append(",").append("{score:");
        stringBuilder.append(getScore() != null ? getScore() : "null").append("}").append(",").append("{total_time:");
        stringBuilder.append(getTotalTime() != null ? getTotalTime() : "null").append("}").append(",").append("{has_course:");
        stringBuilder.append(getHasCourse() != null ? getHasCourse() : "null").append("}").append(",").append("{user_to_course_status:");
        stringBuilder.append(getUserToCourseStatus() != null ? getUserToCourseStatus() : "null").append("}").append(",").append("{licenses:");
        stringBuilder.append(getLicenses() != null ? getLicenses() : "null").append("}").append(",").append("{_units:");
        // The units list appears only as its size, for example RealmList<CourseUnitDb>[3], and
        // each link only as its table name or null, so toString reads no column of a linked row.
        stringBuilder.append("RealmList<CourseUnitDb>[");
        stringBuilder.append(getUnits().size());
        stringBuilder.append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_rules:");
        stringBuilder.append(getRules() != null ? "UnitRulesDb" : "null").append("}").append(",").append("{last_update_on:");
        stringBuilder.append(getLastUpdateOn() != null ? getLastUpdateOn() : "null").append("}").append(",").append("{last_progress_on:");
        stringBuilder.append(getLastProgressOn() != null ? getLastProgressOn() : "null").append("}").append(",").append("{files_count:");
        stringBuilder.append(getFilesCount() != null ? getFilesCount() : "null").append("}").append(",").append("{last_unit_viewed:");
        stringBuilder.append(getLastUnitViewed() != null ? getLastUnitViewed() : "null").append("}").append(",").append("{_availability:");
        stringBuilder.append(getAvailability() != null ? "AvailabilityDb" : "null").append("}").append(",").append("{intro_video_url:");
        // The closing brace and bracket finish the text, for example ...,{intro_video_url:null}].
        return stringBuilder.append(getIntroVideoUrl() != null ? getIntroVideoUrl() : nullText).append("}").append("]").toString();
    }
}
