/*
 * Maps the Course2 model onto a Realm table named "ChildQuestionDb" with ten columns: four
 * strings, three integers, and four object links. It builds the expected schema for that table and
 * resolves each field's column index. It copies or inserts detached objects into a Realm and
 * serves as the managed proxy whose getters and setters read and write one table row. Proxies get
 * their realm, row, column info and field list from the thread-local RealmObjectContext:
 * copyOrUpdate fills that context just before constructing a proxy, and x6 reads it. Linked
 * Question and Course objects are written through QuestionDbRealmProxy and UnitOptionsDbProxy.
 * Those calls share the caller's identity cache, so an object reached twice in one call maps to
 * one row.
 */
package io.realm;

import app.storage.Course;
import app.storage.Course2;
import app.storage.Question;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChildQuestionDbRealmProxy extends Course2
        implements RealmObjectProxy {

    /**
     * Built once when the class loads, from the fixed property list in
     * createExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until x6 runs; every accessor below dereferences them.
     */
    public ChildQuestionDbColumnInfo columnInfo;
    public ProxyState<Course2> proxyState;

    /**
     * Holds the table column index for each field, looked up by name in the live schema rather
     * than assumed from declaration order.
     */
    public static final class ChildQuestionDbColumnInfo extends ColumnInfo {
        public long idIndex;
        public long textIndex;
        public long textSimplifiedIndex;
        public long typeIndex;
        public long answersIndex;
        public long correctAnswersIndex;
        public long userAnswersIndex;
        public long userScoreIndex;
        public long optionsIndex;
        public long weightIndex;

        public ChildQuestionDbColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 is the number of columns registered below, so adding or removing a field
            // means changing this count as well.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ChildQuestionDb");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.textIndex = addColumnDetails("text", "text", objectSchemaInfo);
            this.textSimplifiedIndex = addColumnDetails("text_simplified", "text_simplified", objectSchemaInfo);
            // This column's two names differ ("_type" and "type"), as do the link columns. They
            // must match the names given to the schema builder in createExpectedObjectSchemaInfo.
            this.typeIndex = addColumnDetails("_type", "type", objectSchemaInfo);
            this.answersIndex = addColumnDetails("_answers", "answers", objectSchemaInfo);
            this.correctAnswersIndex = addColumnDetails("_correct_answers", "correct_answers", objectSchemaInfo);
            this.userAnswersIndex = addColumnDetails("_user_answers", "user_answers", objectSchemaInfo);
            this.userScoreIndex = addColumnDetails("user_score", "user_score", objectSchemaInfo);
            this.optionsIndex = addColumnDetails("_options", "options", objectSchemaInfo);
            this.weightIndex = addColumnDetails("weight", "weight", objectSchemaInfo);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ChildQuestionDbRealmProxy.ChildQuestionDbColumnInfo src = (ChildQuestionDbRealmProxy.ChildQuestionDbColumnInfo) rawSrc;
            final ChildQuestionDbRealmProxy.ChildQuestionDbColumnInfo dst = (ChildQuestionDbRealmProxy.ChildQuestionDbColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.textIndex = src.textIndex;
            dst.textSimplifiedIndex = src.textSimplifiedIndex;
            dst.typeIndex = src.typeIndex;
            dst.answersIndex = src.answersIndex;
            dst.correctAnswersIndex = src.correctAnswersIndex;
            dst.userAnswersIndex = src.userAnswersIndex;
            dst.userScoreIndex = src.userScoreIndex;
            dst.optionsIndex = src.optionsIndex;
            dst.weightIndex = src.weightIndex;
        }
    }

    public ChildQuestionDbRealmProxy() {
        proxyState.b();
    }

    @SuppressWarnings("cast")
    public static Course2 copyOrUpdate(Realm realm, ChildQuestionDbColumnInfo columnInfo, Course2 object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> limitFields) {
        // This shortcut applies only to an object that is a proxy and whose state has a realm. A
        // plain unmanaged object always goes on to the copy steps.
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.m9().d != null) {
                final BaseRealm otherRealm = proxy.m9().d;
                // A proxy bound to a realm on another thread is rejected before any row is
                // touched.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When both realms have the same configuration path, the object is already stored
                // here and no copy is made.
                if (otherRealm.configuration.c.equals(realm.configuration.c)) {
                    return (Course2) object;
                }
            }
        }
        final BaseRealm.RealmObjectContext threadLocalRealmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // An object already copied in this call is not copied again. Shared or circular references
        // therefore end in a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Course2) cachedRealmObject;
        }
        Course2 realmObject = null;
        // Stays false when no row with this primary key exists, while update keeps the caller's value.
        boolean updateExisting = update;
        // Only an update looks for an existing row. A null id looks for the row whose key is null,
        // and any other id looks for its long value.
        if (update) {
            final Table table = realm.schema.getTable(Course2.class);
            final long pkColumnIndex = columnInfo.idIndex;
            final Number value = object.getId();
            final long rowIndex;
            if (value == null) {
                rowIndex = table.g(pkColumnIndex);
            } else {
                rowIndex = table.f(pkColumnIndex, value.longValue());
            }
            // With no matching row, updateExisting turns false and control falls through to the
            // create branch below.
            if (rowIndex == io.realm.internal.Table.NO_MATCH) {
                updateExisting = false;
            } else {
                try {
                    final UncheckedRow row = table.q(rowIndex);
                    final List<String> excludeFields = Collections.emptyList();
                    // The context is filled immediately before the proxy is constructed, because
                    // x6 reads realm, row, column info and the field list from it. The finally
                    // block runs even if construction throws.
                    threadLocalRealmObjectContext.a = realm;
                    threadLocalRealmObjectContext.b = row;
                    threadLocalRealmObjectContext.c = columnInfo;
                    threadLocalRealmObjectContext.d = false;
                    threadLocalRealmObjectContext.e = excludeFields;
                    realmObject = new ChildQuestionDbRealmProxy();
                    // The cache entry is added before any linked object is copied, so a link that
                    // leads back to this object gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    threadLocalRealmObjectContext.a();
                }
            }
        }
        if (updateExisting) {
            // Existing-row path: every column, links included, is given to the builder with its
            // column index. limitFields is passed to the builder.
            final OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Course2.class), limitFields);
                builder.g(columnInfo.idIndex, object.getId());
                builder.E(columnInfo.textIndex, object.getText());
                builder.E(columnInfo.textSimplifiedIndex, object.getTextSimplified());
                builder.E(columnInfo.typeIndex, object.getType());
            // Each link is handled in the same three ways. A null link goes to the builder's s
            // call. A linked object already in the cache is reused. Otherwise it is copied with
            // update forced to true.
            final Question answersObj = object.getAnswers();
            if (answersObj == null) {
                builder.s(columnInfo.answersIndex);
            } else {
                final Question cachedanswers = (Question)cache.get(answersObj);
                if (cachedanswers != null) {
                    builder.u(columnInfo.answersIndex, cachedanswers);
                } else {
                    final long columnIndex = columnInfo.answersIndex;
                    final RealmSchema realmSchema = realm.schema;
                    realmSchema.a();
                    builder.u(columnIndex, QuestionDbRealmProxy.copyOrUpdate(realm, (QuestionDbRealmProxy.QuestionDbColumnInfo) realmSchema.f.a(Question.class), answersObj, true, cache, limitFields));
                }
            }
            final Question correctAnswersObj = object.getCorrectAnswers();
            if (correctAnswersObj == null) {
                builder.s(columnInfo.correctAnswersIndex);
            } else {
                final Question cachedcorrectAnswers = (Question)cache.get(correctAnswersObj);
                if (cachedcorrectAnswers != null) {
                    builder.u(columnInfo.correctAnswersIndex, cachedcorrectAnswers);
                } else {
                    final long columnIndex = columnInfo.correctAnswersIndex;
                    final RealmSchema realmSchema = realm.schema;
                    realmSchema.a();
                    builder.u(columnIndex, QuestionDbRealmProxy.copyOrUpdate(realm, (QuestionDbRealmProxy.QuestionDbColumnInfo) realmSchema.f.a(Question.class), correctAnswersObj, true, cache, limitFields));
                }
            }
            final Question userAnswersObj = object.getUserAnswers();
            if (userAnswersObj == null) {
                builder.s(columnInfo.userAnswersIndex);
            } else {
                final Question cacheduserAnswers = (Question)cache.get(userAnswersObj);
                if (cacheduserAnswers != null) {
                    builder.u(columnInfo.userAnswersIndex, cacheduserAnswers);
                } else {
                    final long columnIndex = columnInfo.userAnswersIndex;
                    final RealmSchema realmSchema = realm.schema;
                    realmSchema.a();
                    builder.u(columnIndex, QuestionDbRealmProxy.copyOrUpdate(realm, (QuestionDbRealmProxy.QuestionDbColumnInfo) realmSchema.f.a(Question.class), userAnswersObj, true, cache, limitFields));
                }
            }
                builder.g(columnInfo.userScoreIndex, object.getUserScore());
            // The options link targets Course objects, so it is copied by UnitOptionsDbProxy
            // instead of QuestionDbRealmProxy.
            final Course optionsObj = object.getOptions();
            if (optionsObj == null) {
                builder.s(columnInfo.optionsIndex);
            } else {
                final Course cachedoptions = (Course)cache.get(optionsObj);
                if (cachedoptions != null) {
                    builder.u(columnInfo.optionsIndex, cachedoptions);
                } else {
                    final long columnIndex = columnInfo.optionsIndex;
                    final RealmSchema realmSchema = realm.schema;
                    realmSchema.a();
                    builder.u(columnIndex, UnitOptionsDbProxy.copyOrUpdate(realm, (UnitOptionsDbProxy.UnitOptionsDbColumnInfo) realmSchema.f.a(Course.class), optionsObj, true, cache, limitFields));
                }
            }
                builder.g(columnInfo.weightIndex, object.getWeight());

            builder.K();
        } else {
            // The cache is checked again because a copy made while handling an earlier object may
            // already have registered this one.
            RealmObjectProxy cachedRealmObject2 = cache.get(object);
            if (cachedRealmObject2 != null) {
                realmObject = (Course2) cachedRealmObject2;
            } else {
                final Table table = realm.schema.getTable(Course2.class);
                final OsObjectBuilder builder = new OsObjectBuilder(table, limitFields);
                    // Only the six scalar columns go through the builder here. The four links are
                    // set after the row exists, through the new proxy's setters.
                    builder.g(columnInfo.idIndex, object.getId());
                    builder.E(columnInfo.textIndex, object.getText());
                    builder.E(columnInfo.textSimplifiedIndex, object.getTextSimplified());
                    builder.E(columnInfo.typeIndex, object.getType());
                    builder.g(columnInfo.userScoreIndex, object.getUserScore());
                    builder.g(columnInfo.weightIndex, object.getWeight());

                // The builder returns the new row, which the proxy created below wraps.
                final UncheckedRow row = builder.H();

                final BaseRealm.RealmObjectContext threadLocalContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                final RealmSchema schema = realm.schema;
                schema.a();
                // This path takes the column info from the realm's schema, not from the columnInfo
                // argument.
                final ColumnInfo newColumnInfo = schema.f.a(Course2.class);
                final List<String> excludeFields = Collections.emptyList();
                threadLocalContext.a = realm;
                threadLocalContext.b = row;
                threadLocalContext.c = newColumnInfo;
                threadLocalContext.d = false;
                threadLocalContext.e = excludeFields;
                realmObject = new ChildQuestionDbRealmProxy();
                threadLocalContext.a();
                // Cached before the links are resolved, so a chain of links that returns to this
                // object reuses the proxy instead of creating a second row.
                cache.put(object, (RealmObjectProxy) realmObject);

                // Linked objects here are copied with the caller's update flag, whereas the
                // existing-row branch always passes true.
                final Question answersObj = object.getAnswers();
                if (answersObj == null) {
                    ((ChildQuestionDbRealmProxy) realmObject).setAnswers2(null);
                } else {
                    final Question cachedanswers = (Question)cache.get(answersObj);
                    if (cachedanswers != null) {
                        ((ChildQuestionDbRealmProxy) realmObject).setAnswers2(cachedanswers);
                    } else {
                        final RealmSchema realmSchema = realm.schema;
                        realmSchema.a();
                        ((ChildQuestionDbRealmProxy) realmObject).setAnswers2(QuestionDbRealmProxy.copyOrUpdate(realm, (QuestionDbRealmProxy.QuestionDbColumnInfo) realmSchema.f.a(Question.class), answersObj, update, cache, limitFields));
                    }
                }

                final Question correctAnswersObj = object.getCorrectAnswers();
                if (correctAnswersObj == null) {
                    ((ChildQuestionDbRealmProxy) realmObject).setCorrectAnswers(null);
                } else {
                    final Question cachedcorrectAnswers = (Question)cache.get(correctAnswersObj);
                    if (cachedcorrectAnswers != null) {
                        ((ChildQuestionDbRealmProxy) realmObject).setCorrectAnswers(cachedcorrectAnswers);
                    } else {
                        final RealmSchema realmSchema = realm.schema;
                        realmSchema.a();
                        ((ChildQuestionDbRealmProxy) realmObject).setCorrectAnswers(QuestionDbRealmProxy.copyOrUpdate(realm, (QuestionDbRealmProxy.QuestionDbColumnInfo) realmSchema.f.a(Question.class), correctAnswersObj, update, cache, limitFields));
                    }
                }

                // The user answers link is written through setTertiaryUnit, which targets the
                // userAnswersIndex column.
                final Question userAnswersObj = object.getUserAnswers();
                if (userAnswersObj == null) {
                    ((ChildQuestionDbRealmProxy) realmObject).setTertiaryUnit(null);
                } else {
                    final Question cacheduserAnswers = (Question)cache.get(userAnswersObj);
                    if (cacheduserAnswers != null) {
                        ((ChildQuestionDbRealmProxy) realmObject).setTertiaryUnit(cacheduserAnswers);
                    } else {
                        final RealmSchema realmSchema = realm.schema;
                        realmSchema.a();
                        ((ChildQuestionDbRealmProxy) realmObject).setTertiaryUnit(QuestionDbRealmProxy.copyOrUpdate(realm, (QuestionDbRealmProxy.QuestionDbColumnInfo) realmSchema.f.a(Question.class), userAnswersObj, update, cache, limitFields));
                    }
                }

                final Course optionsObj = object.getOptions();
                if (optionsObj == null) {
                    ((ChildQuestionDbRealmProxy) realmObject).setOptions(null);
                } else {
                    final Course cachedoptions = (Course)cache.get(optionsObj);
                    if (cachedoptions != null) {
                        ((ChildQuestionDbRealmProxy) realmObject).setOptions(cachedoptions);
                    } else {
                        final RealmSchema realmSchema = realm.schema;
                        realmSchema.a();
                        ((ChildQuestionDbRealmProxy) realmObject).setOptions(UnitOptionsDbProxy.copyOrUpdate(realm, (UnitOptionsDbProxy.UnitOptionsDbColumnInfo) realmSchema.f.a(Course.class), optionsObj, update, cache, limitFields));
                    }
                }

            }
        }
        return realmObject;
    }

    /**
     * Writes object into the table directly and returns its row index, without creating a proxy.
     * The cache maps each written object to its row index, so a shared linked object is inserted
     * once. A proxy whose realm has the same configuration path returns its existing row index and
     * writes nothing.
     */
    public static long insert(Realm realm, Course2 object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Ya(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.m9().d != null && proxy.m9().d.configuration.c.equals(realm.configuration.c)) {
                return proxy.m9().c.H();
            }
        }
        final Table table = realm.schema.getTable(Course2.class);
        final long tableNativePtr = table.k;
        final RealmSchema schema = realm.schema;
        schema.a();
        final ChildQuestionDbColumnInfo columnInfo = (ChildQuestionDbColumnInfo) schema.f.a(Course2.class);
        final long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        final Number primaryKeyValue = object.getId();
        // Upsert by primary key. For example, an id of 7 that already has a row makes that row the
        // target and overwrites its columns. An id with no row (result -1) gets a new row created
        // with that key.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            // The id is searched as its int value.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId().intValue());
        }
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The row index is cached before any links are inserted, so a link that cycles back to
        // this object finds the row index instead of recursing again.
        cache.put(object, rowIndex);

        // Every column is written, and a null field is stored as null. An existing row therefore
        // loses old values that the object no longer has.
        final String value_text = object.getText();
        if (value_text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, value_text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }

        final String value_textSimplified = object.getTextSimplified();
        if (value_textSimplified != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textSimplifiedIndex, rowIndex, value_textSimplified, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textSimplifiedIndex, rowIndex, false);
        }

        final String value_type = object.getType();
        if (value_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, value_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }

        // A link uses the cached row index of its target, or inserts the target first. A null link
        // clears the column.
        final Question answersObj = object.getAnswers();
        if (answersObj != null) {
            Long cacheanswers = cache.get(answersObj);
            if (cacheanswers == null) {
                cacheanswers = QuestionDbRealmProxy.insert(realm, answersObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.answersIndex, rowIndex, cacheanswers, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.answersIndex, rowIndex);
        }

        final Question correctAnswersObj = object.getCorrectAnswers();
        if (correctAnswersObj != null) {
            Long cachecorrectAnswers = cache.get(correctAnswersObj);
            if (cachecorrectAnswers == null) {
                cachecorrectAnswers = QuestionDbRealmProxy.insert(realm, correctAnswersObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.correctAnswersIndex, rowIndex, cachecorrectAnswers, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.correctAnswersIndex, rowIndex);
        }

        final Question userAnswersObj = object.getUserAnswers();
        if (userAnswersObj != null) {
            Long cacheuserAnswers = cache.get(userAnswersObj);
            if (cacheuserAnswers == null) {
                cacheuserAnswers = QuestionDbRealmProxy.insert(realm, userAnswersObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userAnswersIndex, rowIndex, cacheuserAnswers, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userAnswersIndex, rowIndex);
        }

        // Integer fields are widened to long for storage, so a score of 42 is stored as 42L. A
        // null score stores null.
        final Number value_userScore = object.getUserScore();
        if (value_userScore != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userScoreIndex, rowIndex, value_userScore.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userScoreIndex, rowIndex, false);
        }

        // The options target is inserted by UnitOptionsDbProxy because its type is Course.
        final Course optionsObj = object.getOptions();
        if (optionsObj != null) {
            Long cacheoptions = cache.get(optionsObj);
            if (cacheoptions == null) {
                cacheoptions = UnitOptionsDbProxy.insert(realm, optionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.optionsIndex, rowIndex, cacheoptions, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.optionsIndex, rowIndex);
        }

        final Number value_weight = object.getWeight();
        if (value_weight != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.weightIndex, rowIndex, value_weight.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weightIndex, rowIndex, false);
        }
        return rowIndex;
    }


    @Override
    @SuppressWarnings("cast")
    public Question getCorrectAnswers() {
        // Returns null when the link column is empty. Otherwise returns the Question that the
        // realm produces for the linked row, with no excluded fields.
        proxyState.d.b();
        if (proxyState.c.y(columnInfo.correctAnswersIndex)) {
            return null;
        }
        return (Question) proxyState.d.e(Question.class, proxyState.c.C(columnInfo.correctAnswersIndex), false, Collections.<String>emptyList());
    }

    /**
     * Null when the column is null. Otherwise the stored long is cast to int, so a stored
     * 4294967301 (2^32 + 5) comes back as 5.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer getWeight() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.weightIndex)) {
            return null;
        }
        return (int) proxyState.c.p(columnInfo.weightIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Course getOptions() {
        proxyState.d.b();
        if (proxyState.c.y(columnInfo.optionsIndex)) {
            return null;
        }
        return (Course) proxyState.d.e(Course.class, proxyState.c.C(columnInfo.optionsIndex), false, Collections.<String>emptyList());
    }

    /**
     * The primary key is read like the other integers: null stays null, and the long is narrowed
     * to int.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer getId() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.idIndex)) {
            return null;
        }
        return (int) proxyState.c.p(columnInfo.idIndex);
    }

    @Override
    public void setTertiaryUnit(Question value) {
        BaseRealm baseRealm = proxyState.d;
        Realm realm = (Realm) baseRealm;
        if (proxyState.b) {
            if (proxyState.e && !proxyState.f.contains("_user_answers")) {
                if (value != null && !(value instanceof RealmObjectProxy)) {
                    value = realm.H(value);
                }
                final Row row = proxyState.c;
                if (value == null) {
                    row.w(columnInfo.userAnswersIndex);
                    return;
                } else {
                    proxyState.checkValidObject(value);
                    // Links through the row's table, passing this row's index, the target's row
                    // index, and true.
                    row.k().B(columnInfo.userAnswersIndex, row.H(), ((RealmObjectProxy) value).m9().c.H(), true);
                    return;
                }
            }
            return;
        }

        // Normal path: a null value clears the link. Any other value must pass checkValidObject,
        // and the link stores the target proxy's row index, so the value must already be a managed
        // proxy.
        proxyState.d.b();
        if (value == null) {
            proxyState.c.w(columnInfo.userAnswersIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.q(columnInfo.userAnswersIndex, ((RealmObjectProxy) value).m9().c.H());
    }

    /**
     * Same two-mode pattern as setTertiaryUnit, applied to the _answers column.
     */
    public void setAnswers2(Question value) {
        BaseRealm baseRealm = proxyState.d;
        Realm realm = (Realm) baseRealm;
        if (proxyState.b) {
            if (proxyState.e && !proxyState.f.contains("_answers")) {
                if (value != null && !(value instanceof RealmObjectProxy)) {
                    value = realm.H(value);
                }
                final Row row = proxyState.c;
                if (value == null) {
                    row.w(columnInfo.answersIndex);
                    return;
                } else {
                    proxyState.checkValidObject(value);
                    row.k().B(columnInfo.answersIndex, row.H(), ((RealmObjectProxy) value).m9().c.H(), true);
                    return;
                }
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.w(columnInfo.answersIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.q(columnInfo.answersIndex, ((RealmObjectProxy) value).m9().c.H());
    }

    /**
     * Same two-mode pattern, applied to the _correct_answers column. copyOrUpdate calls it with
     * the cached or newly copied Question.
     */
    public void setCorrectAnswers(Question value) {
        BaseRealm baseRealm = proxyState.d;
        Realm realm = (Realm) baseRealm;
        if (proxyState.b) {
            if (proxyState.e && !proxyState.f.contains("_correct_answers")) {
                if (value != null && !(value instanceof RealmObjectProxy)) {
                    value = realm.H(value);
                }
                final Row row = proxyState.c;
                if (value == null) {
                    row.w(columnInfo.correctAnswersIndex);
                    return;
                } else {
                    proxyState.checkValidObject(value);
                    row.k().B(columnInfo.correctAnswersIndex, row.H(), ((RealmObjectProxy) value).m9().c.H(), true);
                    return;
                }
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.w(columnInfo.correctAnswersIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.q(columnInfo.correctAnswersIndex, ((RealmObjectProxy) value).m9().c.H());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChildQuestionDbRealmProxy aChildQuestionDb = (ChildQuestionDbRealmProxy)o;

        BaseRealm realm = this.proxyState.d;
        BaseRealm otherRealm = aChildQuestionDb.proxyState.d;
        String path = realm.configuration.c;
        String otherPath = otherRealm.configuration.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.u() != otherRealm.u()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = this.proxyState.c.k().o();
        String otherTableName = aChildQuestionDb.proxyState.c.k().o();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.c.H() != aChildQuestionDb.proxyState.c.H()) return false;

        return true;
    }

    /**
     * Same two-mode pattern as the Question setters, but for the _options column and a Course
     * value.
     */
    public void setOptions(Course value) {
        BaseRealm baseRealm = proxyState.d;
        Realm realm = (Realm) baseRealm;
        if (proxyState.b) {
            if (proxyState.e && !proxyState.f.contains("_options")) {
                if (value != null && !(value instanceof RealmObjectProxy)) {
                    value = realm.H(value);
                }
                final Row row = proxyState.c;
                if (value == null) {
                    row.w(columnInfo.optionsIndex);
                    return;
                } else {
                    proxyState.checkValidObject(value);
                    row.k().B(columnInfo.optionsIndex, row.H(), ((RealmObjectProxy) value).m9().c.H(), true);
                    return;
                }
            }
            return;
        }

        proxyState.d.b();
        if (value == null) {
            proxyState.c.w(columnInfo.optionsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.c.q(columnInfo.optionsIndex, ((RealmObjectProxy) value).m9().c.H());
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.d.configuration.c;
        String tableName = proxyState.c.k().o();
        long rowIndex = proxyState.c.H();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("cast")
    public Question getAnswers() {
        proxyState.d.b();
        if (proxyState.c.y(columnInfo.answersIndex)) {
            return null;
        }
        return (Question) proxyState.d.e(Question.class, proxyState.c.C(columnInfo.answersIndex), false, Collections.<String>emptyList());
    }

    @Override
    public ProxyState<?> m9() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public String getTextSimplified() {
        // Returns the stored string as is, null included, with no null check on the column.
        proxyState.d.b();
        return (java.lang.String) proxyState.c.E(columnInfo.textSimplifiedIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer getUserScore() {
        proxyState.d.b();
        if (proxyState.c.u(columnInfo.userScoreIndex)) {
            return null;
        }
        return (int) proxyState.c.p(columnInfo.userScoreIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Question getUserAnswers() {
        proxyState.d.b();
        if (proxyState.c.y(columnInfo.userAnswersIndex)) {
            return null;
        }
        return (Question) proxyState.d.e(Question.class, proxyState.c.C(columnInfo.userAnswersIndex), false, Collections.<String>emptyList());
    }

    @Override
    public String toString() {
        if (!RealmObject.Za(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("ChildQuestionDb = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(getText() != null ? getText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text_simplified:");
        stringBuilder.append(getTextSimplified() != null ? getTextSimplified() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_answers:");
        stringBuilder.append(getAnswers() != null ? "AnswersDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_correct_answers:");
        stringBuilder.append(getCorrectAnswers() != null ? "AnswersDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_user_answers:");
        stringBuilder.append(getUserAnswers() != null ? "AnswersDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_score:");
        stringBuilder.append(getUserScore() != null ? getUserScore() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_options:");
        stringBuilder.append(getOptions() != null ? "UnitOptionsDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weight:");
        stringBuilder.append(getWeight() != null ? getWeight() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    @SuppressWarnings("cast")
    public String getText() {
        proxyState.d.b();
        return (java.lang.String) proxyState.c.E(columnInfo.textIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public String getType() {
        proxyState.d.b();
        return (java.lang.String) proxyState.c.E(columnInfo.typeIndex);
    }

    @Override
    public void x6() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (ChildQuestionDbColumnInfo) objectContext.c;
        final ProxyState<Course2> proxyState = new ProxyState<>(this);
        this.proxyState = proxyState;
        proxyState.d = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.e = objectContext.d;
        proxyState.f = objectContext.e;
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ChildQuestionDb", false, 10, 0);
            builder.b("", "id", io.realm.RealmFieldType.INTEGER, true, false, false);
            builder.b("", "text", io.realm.RealmFieldType.STRING, false, false, false);
            builder.b("", "text_simplified", io.realm.RealmFieldType.STRING, false, false, false);
            builder.b("_type", "type", io.realm.RealmFieldType.STRING, false, false, false);
            builder.a("_answers", "answers", io.realm.RealmFieldType.OBJECT, "AnswersDb");
            builder.a("_correct_answers", "correct_answers", io.realm.RealmFieldType.OBJECT, "AnswersDb");
            builder.a("_user_answers", "user_answers", io.realm.RealmFieldType.OBJECT, "AnswersDb");
            builder.b("", "user_score", io.realm.RealmFieldType.INTEGER, false, false, false);
            builder.a("_options", "options", io.realm.RealmFieldType.OBJECT, "UnitOptionsDb");
            builder.b("", "weight", io.realm.RealmFieldType.INTEGER, false, false, false);

        return builder.d();
    }
}
