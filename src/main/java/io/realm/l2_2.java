/*
 * Maps the Lesson2 model onto the "CourseUnitDb" object schema of a Realm database through three
 * parts: a static schema description, the a_2 holder of column keys, and a proxy subclass whose
 * accessors read and write one bound row. Static copyOrUpdate copies an object graph into a Realm
 * through OsObjectBuilder and hands back managed proxies. The two insertOrUpdate methods write
 * rows directly through native Table calls and yield only object keys. All three walk linked
 * objects through the matching methods of other proxy classes and share a per-call cache keyed by
 * source object, so each source object is written once and reference cycles end. A proxy takes its
 * realm, row and column keys from the thread-local BaseRealm.objectContext, which callers fill
 * just before constructing it and clear right after.
 */
package io.realm;

import app.storage.Author;
import app.storage.Course;
import app.storage.Flags;
import app.storage.Label;
import app.storage.Lesson2;
import app.storage.Media;
import app.storage.MultisessionUnit;
import app.storage.Question3;
import app.storage.TextPair;
import app.storage.UnitSection;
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
 * Managed view of one Lesson2 row: every overridden getter and setter goes to the row held in
 * proxyState instead of to plain Java fields, using the column keys held in columnInfo. Instances
 * are created only inside copyOrUpdate here, after the thread-local object context has been
 * filled. Setters have two modes: while proxyState reports underConstruction they honour
 * acceptDefaultValue and excludeFields, and afterwards they check that the realm is still valid
 * before writing.
 */
public class l2_2 extends Lesson2 implements RealmObjectProxy {
    /**
     * Schema this proxy expects for "CourseUnitDb", built once when the class loads. It lists 39
     * persisted properties, the same count that a_2 passes to its ColumnInfo super constructor and
     * resolves one by one, so adding or removing a property means changing the builder calls, the
     * count and a_2 together.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column keys for this proxy's table, assigned in realm$injectObjectContext from the context's
     * column info. Every accessor reads its column key from here, so a null value here makes every
     * accessor fail.
     */
    public a_2 columnInfo;
    /**
     * Binding to the realm and row, created lazily in realm$injectObjectContext. It stays null
     * until injection runs, and the constructor and every accessor dereference it.
     */
    public ProxyState<Lesson2> proxyState;
    /**
     * Lazily built wrapper over the decrypted-questions link list. getQuestionsDecrypted creates
     * it on the first call and returns the same instance on later calls, so callers share one live
     * list per proxy.
     */
    public RealmList<Question3> questionsDecryptedRealmList;
    /**
     * Same lazy cache as the field above, for the plaintext-questions link list, filled by
     * getQuestionsPlaintext on its first call.
     */
    public RealmList<Question3> questionsPlaintextRealmList;

    static {
        // The 39 given here must match the number of addPersisted calls that follow, counted one
        // by one from id to always_requires_initialization.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CourseUnitDb", false, 39, 0);
        RealmFieldType integerType = RealmFieldType.INTEGER;
        // id is the only property marked as primary key, and it is also required. copyOrUpdate and
        // insertOrUpdate both find existing rows by searching this column for getId3().
        builder.addPersistedProperty("", "id", integerType, true, false, true);
        RealmFieldType stringType = RealmFieldType.STRING;
        builder.addPersistedProperty("", "name", stringType, false, false, false);
        builder.addPersistedProperty("_typeInternal", "typeInternal", stringType, false, false, false);
        builder.addPersistedProperty("_typeActual", "typeActual", stringType, false, false, false);
        RealmFieldType listType = RealmFieldType.LIST;
        // Ordered list of links to "QuestionDb" objects. Its first name, "__questionsDecrypted",
        // is the one that excludeFields is checked against in setQuestionsDecrypted and that
        // toString prints.
        builder.addPersistedLinkProperty("__questionsDecrypted", "_questionsDecrypted", listType, "QuestionDb");
        RealmFieldType booleanType = RealmFieldType.BOOLEAN;
        // Declared required, which matches isHasBeenShuffled reading a primitive boolean without
        // any null check and insertOrUpdate writing it without a null branch.
        builder.addPersistedProperty("", "hasBeenShuffled", booleanType, false, false, true);
        RealmFieldType objectType = RealmFieldType.OBJECT;
        // Single link to a "UnitOptionsDb" object. Object links may be null, and copyOrUpdate
        // writes them with addNull when the source has none.
        builder.addPersistedLinkProperty("_options", "options", objectType, "UnitOptionsDb");
        builder.addPersistedProperty("", "sequental", booleanType, false, false, false);
        builder.addPersistedProperty("_completion", "completion", stringType, false, false, false);
        builder.addPersistedProperty("", "mobile_compatible", booleanType, false, false, false);
        builder.addPersistedProperty("", "offline_compatible", booleanType, false, false, false);
        builder.addPersistedProperty("", "status", stringType, false, false, false);
        builder.addPersistedLinkProperty("_compatibility", "compatibility", objectType, "UnitCompatibilityDb");
        builder.addPersistedProperty("", "maxtimeallowed", integerType, false, false, false);
        builder.addPersistedProperty("", "timelimitaction", stringType, false, false, false);
        builder.addPersistedProperty("", "completion_threshold", integerType, false, false, false);
        builder.addPersistedProperty("", "unit_content_id", integerType, false, false, false);
        builder.addPersistedProperty("", "temporary", integerType, false, false, false);
        builder.addPersistedProperty("", "divider", booleanType, false, false, false);
        builder.addPersistedProperty("", "divider_id", integerType, false, false, false);
        builder.addPersistedLinkProperty("_delay_availability", "delay_availability", objectType, "UnitDelayAvailabilityDb");
        builder.addPersistedProperty("", "sample", booleanType, false, false, false);
        builder.addPersistedProperty("", "dataInternal", stringType, false, false, false);
        builder.addPersistedProperty("_completion_status", "completion_status", stringType, false, false, false);
        builder.addPersistedProperty("", "completion_date", stringType, false, false, false);
        builder.addPersistedProperty("", "completion_timestamp", integerType, false, false, false);
        builder.addPersistedProperty("", "completion_score", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "attempts_so_far", integerType, false, false, false);
        builder.addPersistedProperty("", "questions", stringType, false, false, false);
        builder.addPersistedProperty("", "marketplace_course", booleanType, false, false, false);
        builder.addPersistedProperty("", "file", stringType, false, false, false);
        builder.addPersistedLinkProperty("_video", "video", objectType, "PelveToDb");
        // Second list of links to "QuestionDb", kept apart from the decrypted list above. Both
        // lists target the same class, so one question object may appear in both.
        builder.addPersistedLinkProperty("_questions_plaintext", "questions_plaintext", listType, "QuestionDb");
        builder.addPersistedLinkProperty("_extra_params", "extra_params", objectType, "ExtraParamsDb");
        builder.addPersistedLinkProperty("_assignment", "assignment", objectType, "AssignmentDb");
        builder.addPersistedLinkProperty("_ilt", "ilt", objectType, "ILTDb");
        builder.addPersistedLinkProperty("_craft", "craft", objectType, "CraftDb");
        builder.addPersistedProperty("", "requires_initialization", booleanType, false, false, false);
        builder.addPersistedProperty("", "always_requires_initialization", booleanType, false, false, false);
        // The built info is kept in a static final field, so it is created only once per class
        // load.
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Marks the end of construction, after which setters take their managed path and stop
     * consulting acceptDefaultValue. proxyState must already be non-null here, so
     * realm$injectObjectContext must have found a filled thread-local context; copyOrUpdate fills
     * that context just before each new l2_2().
     */
    public l2_2() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed Lesson2 for object in realm. When update is true and a row with the same
     * id exists, every column of that row is overwritten; otherwise a new row is created and links
     * are attached through the new proxy's setters. Linked objects are copied recursively through
     * the other proxy classes with the same cache and flags. Each source object maps to one proxy
     * in cache, so a graph that reaches this object twice yields the same proxy both times.
     */
    public static Lesson2 copyOrUpdate(Realm realm, a_2 columnInfo, Lesson2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen proxy skips this check and is copied like any other object, so a new row is
        // written for it.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // A live proxy bound to a Realm on another thread is rejected with
                // IllegalArgumentException instead of being read across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A live proxy that already belongs to a Realm with the same canonical path is
                // returned unchanged; nothing is written and cache is not consulted.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        // The thread-local object context carries realm, row and column info into the proxy
        // constructor, because realm$injectObjectContext reads it from there instead of taking
        // parameters.
        ThreadLocal objectContextHolder = BaseRealm.objectContext;
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
        // A hit here means object was already copied earlier in the same call tree, for example
        // reached through one of its own links, so the existing proxy is returned and no second
        // row is written.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Lesson2) cachedRealmObject;
        }
        boolean canUpdate;
        l2_2 realmObject;
        // Only an update looks for an existing row. With update false the code goes straight to
        // creating a new row.
        if (update) {
            Table table = realm.schema.getTable(Lesson2.class);
            // Looks up the existing row by primary key, using the id column key from the
            // columnInfo passed in by the caller.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.getId3());
            // findFirstLong yields -1 when no row holds this id; in that case the update request
            // falls back to the insert path below.
            if (rowIndex != -1L) {
                // The context is filled only for the duration of the constructor; the finally
                // clears it even if construction throws, so no later construction on this thread
                // picks up this row.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    // This proxy is bound to the existing row before any column is written. It is
                    // the value returned once the builder has overwritten the row.
                    realmObject = new l2_2();
                    // Caching before any link is copied lets a child that links back to this
                    // object resolve to this proxy instead of starting a second copy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                // canUpdate is true only when update was requested and the row was found. For
                // example update=true with an unknown id gives canUpdate=false, so a new row is
                // inserted.
                canUpdate = update;
            } else {
                canUpdate = false;
                realmObject = null;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }
        Lesson2 result;
        if (canUpdate) {
            // Overwrite the existing row with all values of the given object.
            Table table = realm.schema.getTable(Lesson2.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // Every column is staged in the builder, including the id, and nothing reaches the row
            // until updateExistingTopLevelObject runs at the end.
            builder.addInteger(columnInfo.idIndex, object.getId3());
            builder.addString(columnInfo.nameIndex, object.getName3());
            builder.addString(columnInfo.typeInternalIndex, object.getTypeInternal());
            builder.addString(columnInfo.typeActualIndex, object.getTypeActual());
            // The list is rebuilt from the source items, each taken from cache or copied, and then
            // written as a whole list through the builder.
            RealmList<Question3> questionsDecryptedList = object.getQuestionsDecrypted();
            if (questionsDecryptedList != null) {
                RealmList<Question3> questionsDecryptedRealmList = new RealmList<>();
                for (int i = 0; i < questionsDecryptedList.size(); i++) {
                    Question3 questionsDecryptedItem = questionsDecryptedList.get(i);
                    Question3 cachequestionsDecrypted = (Question3) cache.get(questionsDecryptedItem);
                    if (cachequestionsDecrypted != null) {
                        questionsDecryptedRealmList.add(cachequestionsDecrypted);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        // Children reached during an update are always copied with update=true,
                        // whatever the caller passed, so existing child rows are overwritten as
                        // well.
                        questionsDecryptedRealmList.add(n3_2.copyOrUpdate(realm, (n3_2.a_2) schema.columnIndices.getColumnInfo(Question3.class), questionsDecryptedItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.questionsDecryptedIndex, questionsDecryptedRealmList);
            } else {
                // A null source list is written as an empty list, so an update clears the stored
                // question links instead of leaving the old ones.
                builder.addObjectList(columnInfo.questionsDecryptedIndex, new RealmList<Question3>());
            }
            builder.addBoolean(columnInfo.hasBeenShuffledIndex, object.isHasBeenShuffled());
            Course optionsObj = object.getOptions2();
            // A null link is written as null, so an update removes any link the row held before.
            if (optionsObj == null) {
                builder.addNull(columnInfo.optionsIndex);
            } else {
                // An already copied child is reused from cache, so two links to one source object
                // end up pointing to one row.
                Course cacheoptions = (Course) cache.get(optionsObj);
                if (cacheoptions != null) {
                    builder.addObject(columnInfo.optionsIndex, cacheoptions);
                } else {
                    long optionsIndex = columnInfo.optionsIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    // An uncached child is copied through its own proxy class, after
                    // checkColumnInfo makes sure the schema's column indices are available for
                    // lookup.
                    builder.addObject(optionsIndex, f4_2.copyOrUpdate(realm, (f4_2.a_2) schema.columnIndices.getColumnInfo(Course.class), optionsObj, true, cache, flags));
                }
            }
            builder.addBoolean(columnInfo.sequentalIndex, object.getSequental());
            builder.addString(columnInfo.completionIndex, object.getCompletion());
            builder.addBoolean(columnInfo.mobileCompatibleIndex, object.getMobileCompatible());
            builder.addBoolean(columnInfo.offlineCompatibleIndex, object.getOfflineCompatible());
            builder.addString(columnInfo.statusIndex, object.getStatus3());
            // Same null, cached and copy branches as the options link, here for the compatibility
            // link through z3_2 with update=true.
            Label compatibilityObj = object.getCompatibility();
            if (compatibilityObj == null) {
                builder.addNull(columnInfo.compatibilityIndex);
            } else {
                Label cachecompatibility = (Label) cache.get(compatibilityObj);
                if (cachecompatibility != null) {
                    builder.addObject(columnInfo.compatibilityIndex, cachecompatibility);
                } else {
                    long compatibilityIndex = columnInfo.compatibilityIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    builder.addObject(compatibilityIndex, z3_2.copyOrUpdate(realm, (z3_2.a_2) schema.columnIndices.getColumnInfo(Label.class), compatibilityObj, true, cache, flags));
                }
            }
            // Nullable Integer columns are staged as they are; the builder receives the boxed
            // value, including null.
            builder.addInteger(columnInfo.maxtimeallowedIndex, object.getMaxtimeallowed());
            builder.addString(columnInfo.timelimitactionIndex, object.getTimelimitaction());
            builder.addInteger(columnInfo.completionThresholdIndex, object.getCompletionThreshold());
            builder.addInteger(columnInfo.unitContentIdIndex, object.getUnitContentId());
            builder.addInteger(columnInfo.temporaryIndex, object.getTemporary());
            builder.addBoolean(columnInfo.dividerIndex, object.getDivider());
            builder.addInteger(columnInfo.dividerIdIndex, object.getDividerId());
            // Delay-availability link: null clears it, a cached proxy is reused, anything else is
            // copied through b4_2.
            Flags delayAvailabilityObj = object.getDelayAvailability();
            if (delayAvailabilityObj == null) {
                builder.addNull(columnInfo.delayAvailabilityIndex);
            } else {
                Flags cachedelayAvailability = (Flags) cache.get(delayAvailabilityObj);
                if (cachedelayAvailability != null) {
                    builder.addObject(columnInfo.delayAvailabilityIndex, cachedelayAvailability);
                } else {
                    long delayAvailabilityIndex = columnInfo.delayAvailabilityIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    builder.addObject(delayAvailabilityIndex, b4_2.copyOrUpdate(realm, (b4_2.a_2) schema.columnIndices.getColumnInfo(Flags.class), delayAvailabilityObj, true, cache, flags));
                }
            }
            builder.addBoolean(columnInfo.sampleIndex, object.getSample());
            builder.addString(columnInfo.dataInternalIndex, object.getDataInternal());
            builder.addString(columnInfo.completionStatusIndex, object.getCompletionStatus());
            builder.addString(columnInfo.completionDateIndex, object.getCompletionDate());
            builder.addInteger(columnInfo.completionTimestampIndex, object.getCompletionTimestamp());
            // The completion score is staged as a boxed Float, so a null score is passed on
            // unchanged.
            builder.addFloat(columnInfo.completionScoreIndex, object.getCompletionScore());
            builder.addInteger(columnInfo.attemptsSoFarIndex, object.getAttemptsSoFar());
            builder.addString(columnInfo.questionsIndex, object.getQuestions2());
            builder.addBoolean(columnInfo.marketplaceCourseIndex, object.getMarketplaceCourse());
            builder.addString(columnInfo.fileIndex, object.getFile());
            // Video link, handled like the other object links but copied through l4_2.
            TextPair videoObj = object.getVideo();
            if (videoObj == null) {
                builder.addNull(columnInfo.videoIndex);
            } else {
                TextPair cachevideo = (TextPair) cache.get(videoObj);
                if (cachevideo != null) {
                    builder.addObject(columnInfo.videoIndex, cachevideo);
                } else {
                    long videoIndex = columnInfo.videoIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    builder.addObject(videoIndex, l4_2.copyOrUpdate(realm, (l4_2.a_2) schema.columnIndices.getColumnInfo(TextPair.class), videoObj, true, cache, flags));
                }
            }
            // The plaintext list follows the same rebuild as the decrypted list above: cached
            // items reused, others copied with update=true, and null written as an empty list.
            RealmList<Question3> questionsPlaintextList = object.getQuestionsPlaintext();
            if (questionsPlaintextList != null) {
                RealmList<Question3> questionsPlaintextRealmList = new RealmList<>();
                for (int i = 0; i < questionsPlaintextList.size(); i++) {
                    Question3 questionsPlaintextItem = questionsPlaintextList.get(i);
                    Question3 cachequestionsPlaintext = (Question3) cache.get(questionsPlaintextItem);
                    if (cachequestionsPlaintext != null) {
                        questionsPlaintextRealmList.add(cachequestionsPlaintext);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        questionsPlaintextRealmList.add(n3_2.copyOrUpdate(realm, (n3_2.a_2) schema.columnIndices.getColumnInfo(Question3.class), questionsPlaintextItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.questionsPlaintextIndex, questionsPlaintextRealmList);
            } else {
                builder.addObjectList(columnInfo.questionsPlaintextIndex, new RealmList<Question3>());
            }
            // The four remaining object links, extra params, assignment, ilt and craft, each
            // follow the same null, cached and copy pattern through their own proxy class.
            UnitSection extraParamsObj = object.getExtraParams();
            if (extraParamsObj == null) {
                builder.addNull(columnInfo.extraParamsIndex);
            } else {
                UnitSection cacheextraParams = (UnitSection) cache.get(extraParamsObj);
                if (cacheextraParams != null) {
                    builder.addObject(columnInfo.extraParamsIndex, cacheextraParams);
                } else {
                    long extraParamsIndex = columnInfo.extraParamsIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    builder.addObject(extraParamsIndex, t2_2.copyOrUpdate(realm, (t2_2.a_2) schema.columnIndices.getColumnInfo(UnitSection.class), extraParamsObj, true, cache, flags));
                }
            }
            Media assignmentObj = object.getAssignment();
            if (assignmentObj == null) {
                builder.addNull(columnInfo.assignmentIndex);
            } else {
                Media cacheassignment = (Media) cache.get(assignmentObj);
                if (cacheassignment != null) {
                    builder.addObject(columnInfo.assignmentIndex, cacheassignment);
                } else {
                    long assignmentIndex = columnInfo.assignmentIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    builder.addObject(assignmentIndex, z1_2.copyOrUpdate(realm, (z1_2.a_2) schema.columnIndices.getColumnInfo(Media.class), assignmentObj, true, cache, flags));
                }
            }
            MultisessionUnit iltObj = object.getIlt();
            if (iltObj == null) {
                builder.addNull(columnInfo.iltIndex);
            } else {
                MultisessionUnit cacheilt = (MultisessionUnit) cache.get(iltObj);
                if (cacheilt != null) {
                    builder.addObject(columnInfo.iltIndex, cacheilt);
                } else {
                    long iltIndex = columnInfo.iltIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    builder.addObject(iltIndex, v2_2.copyOrUpdate(realm, (v2_2.a_2) schema.columnIndices.getColumnInfo(MultisessionUnit.class), iltObj, true, cache, flags));
                }
            }
            Author craftObj = object.getCraft();
            if (craftObj == null) {
                builder.addNull(columnInfo.craftIndex);
            } else {
                Author cachecraft = (Author) cache.get(craftObj);
                if (cachecraft != null) {
                    builder.addObject(columnInfo.craftIndex, cachecraft);
                } else {
                    long craftIndex = columnInfo.craftIndex;
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    builder.addObject(craftIndex, n2_2.copyOrUpdate(realm, (n2_2.a_2) schema.columnIndices.getColumnInfo(Author.class), craftObj, true, cache, flags));
                }
            }
            builder.addBoolean(columnInfo.requiresInitializationIndex, object.getRequiresInitialization());
            builder.addBoolean(columnInfo.alwaysRequiresInitializationIndex, object.getAlwaysRequiresInitialization());
            // Writes every staged value into the row whose primary key matches the staged id,
            // which is the row found above.
            builder.updateExistingTopLevelObject();
            // The returned proxy is the one created before the builder ran, already bound to the
            // updated row.
            result = realmObject;
        } else {
            // The object may already have been copied through a cascading copy.
            RealmObjectProxy existingProxy = cache.get(object);
            // Returns a proxy that was cached while this method was busy copying children, so the
            // same source object is never inserted twice.
            if (existingProxy != null) {
                result = (Lesson2) existingProxy;
            } else {
                // Insert path: only scalar columns go through the builder, because links need the
                // new row's proxy to exist first.
                Table table = realm.schema.getTable(Lesson2.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idIndex, object.getId3());
                builder.addString(columnInfo.nameIndex, object.getName3());
                builder.addString(columnInfo.typeInternalIndex, object.getTypeInternal());
                builder.addString(columnInfo.typeActualIndex, object.getTypeActual());
                // hasBeenShuffled is staged as a primitive boolean, matching its required column.
                builder.addBoolean(columnInfo.hasBeenShuffledIndex, object.isHasBeenShuffled());
                builder.addBoolean(columnInfo.sequentalIndex, object.getSequental());
                builder.addString(columnInfo.completionIndex, object.getCompletion());
                builder.addBoolean(columnInfo.mobileCompatibleIndex, object.getMobileCompatible());
                builder.addBoolean(columnInfo.offlineCompatibleIndex, object.getOfflineCompatible());
                builder.addString(columnInfo.statusIndex, object.getStatus3());
                builder.addInteger(columnInfo.maxtimeallowedIndex, object.getMaxtimeallowed());
                builder.addString(columnInfo.timelimitactionIndex, object.getTimelimitaction());
                builder.addInteger(columnInfo.completionThresholdIndex, object.getCompletionThreshold());
                builder.addInteger(columnInfo.unitContentIdIndex, object.getUnitContentId());
                builder.addInteger(columnInfo.temporaryIndex, object.getTemporary());
                builder.addBoolean(columnInfo.dividerIndex, object.getDivider());
                builder.addInteger(columnInfo.dividerIdIndex, object.getDividerId());
                builder.addBoolean(columnInfo.sampleIndex, object.getSample());
                builder.addString(columnInfo.dataInternalIndex, object.getDataInternal());
                builder.addString(columnInfo.completionStatusIndex, object.getCompletionStatus());
                builder.addString(columnInfo.completionDateIndex, object.getCompletionDate());
                builder.addInteger(columnInfo.completionTimestampIndex, object.getCompletionTimestamp());
                builder.addFloat(columnInfo.completionScoreIndex, object.getCompletionScore());
                builder.addInteger(columnInfo.attemptsSoFarIndex, object.getAttemptsSoFar());
                builder.addString(columnInfo.questionsIndex, object.getQuestions2());
                builder.addBoolean(columnInfo.marketplaceCourseIndex, object.getMarketplaceCourse());
                builder.addString(columnInfo.fileIndex, object.getFile());
                builder.addBoolean(columnInfo.requiresInitializationIndex, object.getRequiresInitialization());
                builder.addBoolean(columnInfo.alwaysRequiresInitializationIndex, object.getAlwaysRequiresInitialization());
                // Creates the row with all staged scalar values in one step and returns it
                // unchecked, ready to bind a proxy to.
                UncheckedRow row = builder.createNewObject();
                // The context object is fetched again from the same thread-local used above and
                // then filled for the new row.
                BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                RealmSchema realmSchema = realm.schema;
                realmSchema.checkColumnInfo();
                // Column info for the new proxy comes from the realm's own schema, not from the
                // columnInfo parameter, after checkColumnInfo has run.
                ColumnInfo newColumnInfo = realmSchema.columnIndices.getColumnInfo(Lesson2.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = newColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                // The constructor injects the context filled just above; clearing it right after
                // keeps a later construction on this thread from seeing this row.
                l2_2 newObject = new l2_2();
                newObjectContext.clear();
                // Cached before any link is set, so a child that links back to this object gets
                // newObject instead of causing another insert.
                cache.put(object, newObject);

                // Object references are set on the new managed object.
                RealmList<Question3> questionsDecryptedList = object.getQuestionsDecrypted();
                if (questionsDecryptedList != null) {
                    // The managed list of the new row is filled in place through the RealmList
                    // rather than through the builder.
                    RealmList<Question3> questionsDecryptedRealmList = newObject.getQuestionsDecrypted();
                    // A new row starts with an empty list, so this clear normally removes nothing;
                    // the adds below fill the list in source order.
                    questionsDecryptedRealmList.clear();
                    for (int i = 0; i < questionsDecryptedList.size(); i++) {
                        Question3 questionsDecryptedItem = questionsDecryptedList.get(i);
                        Question3 cachequestionsDecrypted = (Question3) cache.get(questionsDecryptedItem);
                        if (cachequestionsDecrypted != null) {
                            questionsDecryptedRealmList.add(cachequestionsDecrypted);
                        } else {
                            RealmSchema schema = realm.schema;
                            schema.checkColumnInfo();
                            // Here the caller's update flag is passed to each child, unlike the
                            // update path above, which always passes true.
                            questionsDecryptedRealmList.add(n3_2.copyOrUpdate(realm, (n3_2.a_2) schema.columnIndices.getColumnInfo(Question3.class), questionsDecryptedItem, update, cache, flags));
                        }
                    }
                }
                // Object links are set through the proxy's own setters, which at this point take
                // their managed path because construction has finished.
                Course optionsObj = object.getOptions2();
                if (optionsObj == null) {
                    // A null source link leaves the new row's link empty through setOptions(null).
                    newObject.setOptions(null);
                } else {
                    Course cacheoptions = (Course) cache.get(optionsObj);
                    if (cacheoptions != null) {
                        newObject.setOptions(cacheoptions);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        newObject.setOptions(f4_2.copyOrUpdate(realm, (f4_2.a_2) schema.columnIndices.getColumnInfo(Course.class), optionsObj, update, cache, flags));
                    }
                }
                Label compatibilityObj = object.getCompatibility();
                if (compatibilityObj == null) {
                    newObject.setCompatibility(null);
                } else {
                    Label cachecompatibility = (Label) cache.get(compatibilityObj);
                    if (cachecompatibility != null) {
                        newObject.setCompatibility(cachecompatibility);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        newObject.setCompatibility(z3_2.copyOrUpdate(realm, (z3_2.a_2) schema.columnIndices.getColumnInfo(Label.class), compatibilityObj, update, cache, flags));
                    }
                }
                Flags delayAvailabilityObj = object.getDelayAvailability();
                if (delayAvailabilityObj == null) {
                    newObject.setDelayAvailability(null);
                } else {
                    Flags cachedelayAvailability = (Flags) cache.get(delayAvailabilityObj);
                    if (cachedelayAvailability != null) {
                        newObject.setDelayAvailability(cachedelayAvailability);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        newObject.setDelayAvailability(b4_2.copyOrUpdate(realm, (b4_2.a_2) schema.columnIndices.getColumnInfo(Flags.class), delayAvailabilityObj, update, cache, flags));
                    }
                }
                TextPair videoObj = object.getVideo();
                if (videoObj == null) {
                    newObject.setVideo(null);
                } else {
                    TextPair cachevideo = (TextPair) cache.get(videoObj);
                    if (cachevideo != null) {
                        newObject.setVideo(cachevideo);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        newObject.setVideo(l4_2.copyOrUpdate(realm, (l4_2.a_2) schema.columnIndices.getColumnInfo(TextPair.class), videoObj, update, cache, flags));
                    }
                }
                // When the source plaintext list is null the new row's list stays untouched,
                // unlike the update path, which writes an empty list.
                RealmList<Question3> questionsPlaintextList = object.getQuestionsPlaintext();
                if (questionsPlaintextList != null) {
                    RealmList<Question3> questionsPlaintextRealmList = newObject.getQuestionsPlaintext();
                    questionsPlaintextRealmList.clear();
                    for (int i = 0; i < questionsPlaintextList.size(); i++) {
                        Question3 questionsPlaintextItem = questionsPlaintextList.get(i);
                        Question3 cachequestionsPlaintext = (Question3) cache.get(questionsPlaintextItem);
                        if (cachequestionsPlaintext != null) {
                            questionsPlaintextRealmList.add(cachequestionsPlaintext);
                        } else {
                            RealmSchema schema = realm.schema;
                            schema.checkColumnInfo();
                            questionsPlaintextRealmList.add(n3_2.copyOrUpdate(realm, (n3_2.a_2) schema.columnIndices.getColumnInfo(Question3.class), questionsPlaintextItem, update, cache, flags));
                        }
                    }
                }
                // The last four links are set through their setters, each child copied with the
                // caller's update flag when it is not yet in cache.
                UnitSection extraParamsObj = object.getExtraParams();
                if (extraParamsObj == null) {
                    newObject.setExtraParams(null);
                } else {
                    UnitSection cacheextraParams = (UnitSection) cache.get(extraParamsObj);
                    if (cacheextraParams != null) {
                        newObject.setExtraParams(cacheextraParams);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        newObject.setExtraParams(t2_2.copyOrUpdate(realm, (t2_2.a_2) schema.columnIndices.getColumnInfo(UnitSection.class), extraParamsObj, update, cache, flags));
                    }
                }
                Media assignmentObj = object.getAssignment();
                if (assignmentObj == null) {
                    newObject.setAssignment(null);
                } else {
                    Media cacheassignment = (Media) cache.get(assignmentObj);
                    if (cacheassignment != null) {
                        newObject.setAssignment(cacheassignment);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        newObject.setAssignment(z1_2.copyOrUpdate(realm, (z1_2.a_2) schema.columnIndices.getColumnInfo(Media.class), assignmentObj, update, cache, flags));
                    }
                }
                MultisessionUnit iltObj = object.getIlt();
                if (iltObj == null) {
                    newObject.setIlt(null);
                } else {
                    MultisessionUnit cacheilt = (MultisessionUnit) cache.get(iltObj);
                    if (cacheilt != null) {
                        newObject.setIlt(cacheilt);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        newObject.setIlt(v2_2.copyOrUpdate(realm, (v2_2.a_2) schema.columnIndices.getColumnInfo(MultisessionUnit.class), iltObj, update, cache, flags));
                    }
                }
                Author craftObj = object.getCraft();
                if (craftObj == null) {
                    newObject.setCraft(null);
                } else {
                    Author cachecraft = (Author) cache.get(craftObj);
                    if (cachecraft != null) {
                        newObject.setCraft(cachecraft);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkColumnInfo();
                        newObject.setCraft(n2_2.copyOrUpdate(realm, (n2_2.a_2) schema.columnIndices.getColumnInfo(Author.class), craftObj, update, cache, flags));
                    }
                }
                // The new proxy is returned; its cache entry was added before any child was
                // copied.
                result = newObject;
            }
        }
        // result is either the updated existing proxy, a proxy from cache, or the newly created
        // one.
        return result;
    }

    /**
     * Writes object into realm through native Table calls without creating any proxies and returns
     * the object key of the row written. A row is looked up by id and created when missing, then
     * every column is overwritten; null values are written as null and null links are removed.
     * Linked objects are written first through the other proxy classes' insertOrUpdate, and cache
     * maps each source object to its key so it is written once.
     */
    public static long insertOrUpdate(Realm realm, Lesson2 object, Map<RealmModel, Long> cache) {
        // A live proxy already in a Realm with the same canonical path is not written again; its
        // existing key is returned and nothing is added to cache.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return proxy.realmGet$proxyState().row.getObjectKey();
            }
        }
        Table table = realm.schema.getTable(Lesson2.class);
        // table.k is the value passed as the first argument to every static native setter below.
        long tableNativePtr = table.k;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        // Column keys come from the realm's schema, not from a caller, after checkColumnInfo has
        // run.
        a_2 columnInfo = (a_2) schema.columnIndices.getColumnInfo(Lesson2.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        if (Integer.valueOf(object.getId3()) != null) {
            // Looks for an existing row with this id; -1 means none was found.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId3());
        } else {
            rowIndex = -1L;
        }
        if (rowIndex == -1L) {
            // A missing row is created with its primary key already set, so every following write
            // is an update of that row.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.getId3()));
        }
        // The key is cached before links are written, so a cycle that leads back to this object
        // finds the key instead of recursing again.
        cache.put(object, rowIndex);
        // Each nullable string column is written or nulled explicitly, so stale values from an
        // earlier write never survive.
        String realmGet$name = object.getName3();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$typeInternal = object.getTypeInternal();
        if (realmGet$typeInternal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeInternalIndex, rowIndex, realmGet$typeInternal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeInternalIndex, rowIndex, false);
        }
        String realmGet$typeActual = object.getTypeActual();
        if (realmGet$typeActual != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeActualIndex, rowIndex, realmGet$typeActual, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeActualIndex, rowIndex, false);
        }
        // Wraps the row's decrypted-questions list for native editing.
        OsList osList__questionsDecrypted = new OsList(table.getUncheckedRow(rowIndex), columnInfo.questionsDecryptedIndex);
        RealmList<Question3> questionsDecryptedList = object.getQuestionsDecrypted();
        // When the stored list and the source list have the same length, entries are replaced
        // index by index. For example, three stored links and three source items give three setRow
        // calls and no removals.
        if (questionsDecryptedList != null && questionsDecryptedList.size() == osList__questionsDecrypted.size()) {
            int rowCount = questionsDecryptedList.size();
            for (int i = 0; i < rowCount; i++) {
                Question3 linkedObject = questionsDecryptedList.get(i);
                Long linkedObjectIndex = cache.get(linkedObject);
                if (linkedObjectIndex == null) {
                    // An item not yet written in this call is inserted through n3_2, which also
                    // caches its key for later lists.
                    linkedObjectIndex = n3_2.insertOrUpdate(realm, linkedObject, cache);
                }
                osList__questionsDecrypted.setRow(i, linkedObjectIndex);
            }
        } else {
            // Otherwise the stored list is emptied and rebuilt in source order. For example, three
            // stored links and two source items give one removeAll and two addRow calls; a null
            // source list leaves the stored list empty.
            osList__questionsDecrypted.removeAll();
            if (questionsDecryptedList != null) {
                for (Question3 linkedObject : questionsDecryptedList) {
                    Long linkedObjectIndex = cache.get(linkedObject);
                    if (linkedObjectIndex == null) {
                        linkedObjectIndex = n3_2.insertOrUpdate(realm, linkedObject, cache);
                    }
                    osList__questionsDecrypted.addRow(linkedObjectIndex);
                }
            }
        }
        // Written without a null check because isHasBeenShuffled returns a primitive boolean.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasBeenShuffledIndex, rowIndex, object.isHasBeenShuffled(), false);
        // A non-null link is written as the key of the linked row, taken from cache or from a
        // recursive insert.
        Course optionsObj = object.getOptions2();
        if (optionsObj != null) {
            Long cacheoptions = cache.get(optionsObj);
            if (cacheoptions == null) {
                cacheoptions = f4_2.insertOrUpdate(realm, optionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.optionsIndex, rowIndex, cacheoptions, false);
        } else {
            // A null link removes any link the row already held.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.optionsIndex, rowIndex);
        }
        // Nullable Boolean columns use setNull for null and setBoolean otherwise, so null and
        // false stay distinct.
        Boolean realmGet$sequental = object.getSequental();
        if (realmGet$sequental != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sequentalIndex, rowIndex, realmGet$sequental, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sequentalIndex, rowIndex, false);
        }
        String realmGet$completion = object.getCompletion();
        if (realmGet$completion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.completionIndex, rowIndex, realmGet$completion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionIndex, rowIndex, false);
        }
        Boolean realmGet$mobileCompatible = object.getMobileCompatible();
        if (realmGet$mobileCompatible != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mobileCompatibleIndex, rowIndex, realmGet$mobileCompatible, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mobileCompatibleIndex, rowIndex, false);
        }
        Boolean realmGet$offlineCompatible = object.getOfflineCompatible();
        if (realmGet$offlineCompatible != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.offlineCompatibleIndex, rowIndex, realmGet$offlineCompatible, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.offlineCompatibleIndex, rowIndex, false);
        }
        String realmGet$status = object.getStatus3();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
        }
        Label compatibilityObj = object.getCompatibility();
        if (compatibilityObj != null) {
            Long cachecompatibility = cache.get(compatibilityObj);
            if (cachecompatibility == null) {
                cachecompatibility = z3_2.insertOrUpdate(realm, compatibilityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.compatibilityIndex, rowIndex, cachecompatibility, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.compatibilityIndex, rowIndex);
        }
        // Integer values are widened to long through longValue before the native write.
        Integer realmGet$maxtimeallowed = object.getMaxtimeallowed();
        if (realmGet$maxtimeallowed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.maxtimeallowedIndex, rowIndex, realmGet$maxtimeallowed.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxtimeallowedIndex, rowIndex, false);
        }
        String realmGet$timelimitaction = object.getTimelimitaction();
        if (realmGet$timelimitaction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timelimitactionIndex, rowIndex, realmGet$timelimitaction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timelimitactionIndex, rowIndex, false);
        }
        Integer realmGet$completionThreshold = object.getCompletionThreshold();
        if (realmGet$completionThreshold != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.completionThresholdIndex, rowIndex, realmGet$completionThreshold.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionThresholdIndex, rowIndex, false);
        }
        Integer realmGet$unitContentId = object.getUnitContentId();
        if (realmGet$unitContentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.unitContentIdIndex, rowIndex, realmGet$unitContentId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unitContentIdIndex, rowIndex, false);
        }
        Integer realmGet$temporary = object.getTemporary();
        if (realmGet$temporary != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.temporaryIndex, rowIndex, realmGet$temporary.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.temporaryIndex, rowIndex, false);
        }
        Boolean realmGet$divider = object.getDivider();
        if (realmGet$divider != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.dividerIndex, rowIndex, realmGet$divider, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dividerIndex, rowIndex, false);
        }
        Integer realmGet$dividerId = object.getDividerId();
        if (realmGet$dividerId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dividerIdIndex, rowIndex, realmGet$dividerId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dividerIdIndex, rowIndex, false);
        }
        // Delay-availability link written like the options link, with b4_2 inserting an uncached
        // child.
        Flags delayAvailabilityObj = object.getDelayAvailability();
        if (delayAvailabilityObj != null) {
            Long cachedelayAvailability = cache.get(delayAvailabilityObj);
            if (cachedelayAvailability == null) {
                cachedelayAvailability = b4_2.insertOrUpdate(realm, delayAvailabilityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.delayAvailabilityIndex, rowIndex, cachedelayAvailability, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.delayAvailabilityIndex, rowIndex);
        }
        Boolean realmGet$sample = object.getSample();
        if (realmGet$sample != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sampleIndex, rowIndex, realmGet$sample, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sampleIndex, rowIndex, false);
        }
        String realmGet$data = object.getDataInternal();
        if (realmGet$data != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataInternalIndex, rowIndex, realmGet$data, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataInternalIndex, rowIndex, false);
        }
        String realmGet$completionStatus = object.getCompletionStatus();
        if (realmGet$completionStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.completionStatusIndex, rowIndex, realmGet$completionStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionStatusIndex, rowIndex, false);
        }
        String realmGet$completionDate = object.getCompletionDate();
        if (realmGet$completionDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.completionDateIndex, rowIndex, realmGet$completionDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionDateIndex, rowIndex, false);
        }
        // Long values are written as they are, with null stored as null.
        Long realmGet$completionTimestamp = object.getCompletionTimestamp();
        if (realmGet$completionTimestamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.completionTimestampIndex, rowIndex, realmGet$completionTimestamp.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionTimestampIndex, rowIndex, false);
        }
        // The Float is unboxed for the native float setter; null goes through setNull.
        Float realmGet$completionScore = object.getCompletionScore();
        if (realmGet$completionScore != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.completionScoreIndex, rowIndex, realmGet$completionScore, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionScoreIndex, rowIndex, false);
        }
        Integer realmGet$attemptsSoFar = object.getAttemptsSoFar();
        if (realmGet$attemptsSoFar != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.attemptsSoFarIndex, rowIndex, realmGet$attemptsSoFar.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.attemptsSoFarIndex, rowIndex, false);
        }
        String realmGet$questions = object.getQuestions2();
        if (realmGet$questions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.questionsIndex, rowIndex, realmGet$questions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.questionsIndex, rowIndex, false);
        }
        Boolean realmGet$marketplaceCourse = object.getMarketplaceCourse();
        if (realmGet$marketplaceCourse != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.marketplaceCourseIndex, rowIndex, realmGet$marketplaceCourse, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.marketplaceCourseIndex, rowIndex, false);
        }
        String realmGet$file = object.getFile();
        if (realmGet$file != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileIndex, rowIndex, realmGet$file, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileIndex, rowIndex, false);
        }
        // Video link: key from cache, or from l4_2.insertOrUpdate when the child has not been
        // written in this call.
        TextPair videoObj = object.getVideo();
        if (videoObj != null) {
            Long cachevideo = cache.get(videoObj);
            if (cachevideo == null) {
                cachevideo = l4_2.insertOrUpdate(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cachevideo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, rowIndex);
        }
        // The plaintext list uses the same in-place replace or clear-and-rebuild choice as the
        // decrypted list.
        OsList osList_questionsPlaintext = new OsList(table.getUncheckedRow(rowIndex), columnInfo.questionsPlaintextIndex);
        RealmList<Question3> questionsPlaintextList = object.getQuestionsPlaintext();
        if (questionsPlaintextList != null && questionsPlaintextList.size() == osList_questionsPlaintext.size()) {
            int rowCount = questionsPlaintextList.size();
            for (int i = 0; i < rowCount; i++) {
                Question3 linkedObject = questionsPlaintextList.get(i);
                Long linkedObjectIndex = cache.get(linkedObject);
                if (linkedObjectIndex == null) {
                    linkedObjectIndex = n3_2.insertOrUpdate(realm, linkedObject, cache);
                }
                osList_questionsPlaintext.setRow(i, linkedObjectIndex);
            }
        } else {
            osList_questionsPlaintext.removeAll();
            if (questionsPlaintextList != null) {
                for (Question3 linkedObject : questionsPlaintextList) {
                    Long linkedObjectIndex = cache.get(linkedObject);
                    if (linkedObjectIndex == null) {
                        linkedObjectIndex = n3_2.insertOrUpdate(realm, linkedObject, cache);
                    }
                    osList_questionsPlaintext.addRow(linkedObjectIndex);
                }
            }
        }
        // The remaining object links follow the same pattern, each through its own proxy class's
        // insertOrUpdate.
        UnitSection extraParamsObj = object.getExtraParams();
        if (extraParamsObj != null) {
            Long cacheextraParams = cache.get(extraParamsObj);
            if (cacheextraParams == null) {
                cacheextraParams = t2_2.insertOrUpdate(realm, extraParamsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.extraParamsIndex, rowIndex, cacheextraParams, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.extraParamsIndex, rowIndex);
        }
        Media assignmentObj = object.getAssignment();
        if (assignmentObj != null) {
            Long cacheassignment = cache.get(assignmentObj);
            if (cacheassignment == null) {
                cacheassignment = z1_2.insertOrUpdate(realm, assignmentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.assignmentIndex, rowIndex, cacheassignment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.assignmentIndex, rowIndex);
        }
        MultisessionUnit iltObj = object.getIlt();
        if (iltObj != null) {
            Long cacheilt = cache.get(iltObj);
            if (cacheilt == null) {
                cacheilt = v2_2.insertOrUpdate(realm, iltObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iltIndex, rowIndex, cacheilt, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.iltIndex, rowIndex);
        }
        Author craftObj = object.getCraft();
        if (craftObj != null) {
            Long cachecraft = cache.get(craftObj);
            if (cachecraft == null) {
                cachecraft = n2_2.insertOrUpdate(realm, craftObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.craftIndex, rowIndex, cachecraft, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.craftIndex, rowIndex);
        }
        Boolean realmGet$requiresInitialization = object.getRequiresInitialization();
        if (realmGet$requiresInitialization != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.requiresInitializationIndex, rowIndex, realmGet$requiresInitialization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requiresInitializationIndex, rowIndex, false);
        }
        Boolean realmGet$alwaysRequiresInitialization = object.getAlwaysRequiresInitialization();
        if (realmGet$alwaysRequiresInitialization != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.alwaysRequiresInitializationIndex, rowIndex, realmGet$alwaysRequiresInitialization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.alwaysRequiresInitializationIndex, rowIndex, false);
        }
        // The returned value is the object key found or created above, which is also the value now
        // held in cache for object.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: writes each object from the iterator and records its key in
     * cache instead of returning one. Table, native pointer and column keys are fetched once
     * before the loop, and every per-object step matches the single-object method.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(Lesson2.class);
        long tableNativePtr = table.k;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        // Column info is resolved once for the whole batch rather than once per object.
        a_2 columnInfo = (a_2) schema.columnIndices.getColumnInfo(Lesson2.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            Lesson2 object = (Lesson2) objects.next();
            // An object already in cache, because it appeared earlier in the iterator or was
            // reached as a link, is skipped, so duplicates are written once.
            if (cache.containsKey(object)) {
                continue;
            }
            // A live proxy in a Realm with the same canonical path is recorded with its existing
            // key and not rewritten.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    cache.put(object, proxy.realmGet$proxyState().row.getObjectKey());
                    continue;
                }
            }
            long rowIndex;
            if (Integer.valueOf(object.getId3()) != null) {
                // Looks up the row by id; -1 means no row holds it yet.
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId3());
            } else {
                rowIndex = -1L;
            }
            if (rowIndex == -1L) {
                // A missing row is created with the id as its primary key.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId3());
            }
            // Recorded before any link is written, so cycles back to this object end at the cached
            // key.
            cache.put(object, rowIndex);
            String realmGet$name = object.getName3();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$typeInternal = object.getTypeInternal();
            if (realmGet$typeInternal != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeInternalIndex, rowIndex, realmGet$typeInternal, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeInternalIndex, rowIndex, false);
            }
            String realmGet$typeActual = object.getTypeActual();
            if (realmGet$typeActual != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeActualIndex, rowIndex, realmGet$typeActual, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeActualIndex, rowIndex, false);
            }
            // Lists are synchronised as in the single-object method: same length means setRow per
            // index, otherwise removeAll and then addRow per item.
            OsList osList__questionsDecrypted = new OsList(table.getUncheckedRow(rowIndex), columnInfo.questionsDecryptedIndex);
            RealmList<Question3> questionsDecryptedList = object.getQuestionsDecrypted();
            if (questionsDecryptedList != null && questionsDecryptedList.size() == osList__questionsDecrypted.size()) {
                int rowCount = questionsDecryptedList.size();
                for (int i = 0; i < rowCount; i++) {
                    Question3 linkedObject = questionsDecryptedList.get(i);
                    Long linkedObjectIndex = cache.get(linkedObject);
                    if (linkedObjectIndex == null) {
                        linkedObjectIndex = n3_2.insertOrUpdate(realm, linkedObject, cache);
                    }
                    osList__questionsDecrypted.setRow(i, linkedObjectIndex);
                }
            } else {
                osList__questionsDecrypted.removeAll();
                if (questionsDecryptedList != null) {
                    for (Question3 linkedObject : questionsDecryptedList) {
                        Long linkedObjectIndex = cache.get(linkedObject);
                        if (linkedObjectIndex == null) {
                            linkedObjectIndex = n3_2.insertOrUpdate(realm, linkedObject, cache);
                        }
                        osList__questionsDecrypted.addRow(linkedObjectIndex);
                    }
                }
            }
            // Required boolean, written without a null branch.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasBeenShuffledIndex, rowIndex, object.isHasBeenShuffled(), false);
            // Linked objects are written through the single-object insertOrUpdate of their proxy
            // class, which shares this cache.
            Course optionsObj = object.getOptions2();
            if (optionsObj != null) {
                Long cacheoptions = cache.get(optionsObj);
                if (cacheoptions == null) {
                    cacheoptions = f4_2.insertOrUpdate(realm, optionsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.optionsIndex, rowIndex, cacheoptions, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.optionsIndex, rowIndex);
            }
            Boolean realmGet$sequental = object.getSequental();
            if (realmGet$sequental != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sequentalIndex, rowIndex, realmGet$sequental, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sequentalIndex, rowIndex, false);
            }
            String realmGet$completion = object.getCompletion();
            if (realmGet$completion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.completionIndex, rowIndex, realmGet$completion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completionIndex, rowIndex, false);
            }
            Boolean realmGet$mobileCompatible = object.getMobileCompatible();
            if (realmGet$mobileCompatible != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mobileCompatibleIndex, rowIndex, realmGet$mobileCompatible, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mobileCompatibleIndex, rowIndex, false);
            }
            Boolean realmGet$offlineCompatible = object.getOfflineCompatible();
            if (realmGet$offlineCompatible != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.offlineCompatibleIndex, rowIndex, realmGet$offlineCompatible, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.offlineCompatibleIndex, rowIndex, false);
            }
            String realmGet$status = object.getStatus3();
            if (realmGet$status != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
            }
            Label compatibilityObj = object.getCompatibility();
            if (compatibilityObj != null) {
                Long cachecompatibility = cache.get(compatibilityObj);
                if (cachecompatibility == null) {
                    cachecompatibility = z3_2.insertOrUpdate(realm, compatibilityObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.compatibilityIndex, rowIndex, cachecompatibility, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.compatibilityIndex, rowIndex);
            }
            Integer realmGet$maxtimeallowed = object.getMaxtimeallowed();
            if (realmGet$maxtimeallowed != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.maxtimeallowedIndex, rowIndex, realmGet$maxtimeallowed.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.maxtimeallowedIndex, rowIndex, false);
            }
            String realmGet$timelimitaction = object.getTimelimitaction();
            if (realmGet$timelimitaction != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timelimitactionIndex, rowIndex, realmGet$timelimitaction, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timelimitactionIndex, rowIndex, false);
            }
            Integer realmGet$completionThreshold = object.getCompletionThreshold();
            if (realmGet$completionThreshold != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.completionThresholdIndex, rowIndex, realmGet$completionThreshold.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completionThresholdIndex, rowIndex, false);
            }
            Integer realmGet$unitContentId = object.getUnitContentId();
            if (realmGet$unitContentId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.unitContentIdIndex, rowIndex, realmGet$unitContentId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unitContentIdIndex, rowIndex, false);
            }
            Integer realmGet$temporary = object.getTemporary();
            if (realmGet$temporary != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.temporaryIndex, rowIndex, realmGet$temporary.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.temporaryIndex, rowIndex, false);
            }
            Boolean realmGet$divider = object.getDivider();
            if (realmGet$divider != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.dividerIndex, rowIndex, realmGet$divider, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dividerIndex, rowIndex, false);
            }
            Integer realmGet$dividerId = object.getDividerId();
            if (realmGet$dividerId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dividerIdIndex, rowIndex, realmGet$dividerId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dividerIdIndex, rowIndex, false);
            }
            Flags delayAvailabilityObj = object.getDelayAvailability();
            if (delayAvailabilityObj != null) {
                Long cachedelayAvailability = cache.get(delayAvailabilityObj);
                if (cachedelayAvailability == null) {
                    cachedelayAvailability = b4_2.insertOrUpdate(realm, delayAvailabilityObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.delayAvailabilityIndex, rowIndex, cachedelayAvailability, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.delayAvailabilityIndex, rowIndex);
            }
            Boolean realmGet$sample = object.getSample();
            if (realmGet$sample != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sampleIndex, rowIndex, realmGet$sample, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sampleIndex, rowIndex, false);
            }
            String realmGet$data = object.getDataInternal();
            if (realmGet$data != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dataInternalIndex, rowIndex, realmGet$data, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dataInternalIndex, rowIndex, false);
            }
            String realmGet$completionStatus = object.getCompletionStatus();
            if (realmGet$completionStatus != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.completionStatusIndex, rowIndex, realmGet$completionStatus, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completionStatusIndex, rowIndex, false);
            }
            String realmGet$completionDate = object.getCompletionDate();
            if (realmGet$completionDate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.completionDateIndex, rowIndex, realmGet$completionDate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completionDateIndex, rowIndex, false);
            }
            Long realmGet$completionTimestamp = object.getCompletionTimestamp();
            if (realmGet$completionTimestamp != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.completionTimestampIndex, rowIndex, realmGet$completionTimestamp.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completionTimestampIndex, rowIndex, false);
            }
            Float realmGet$completionScore = object.getCompletionScore();
            if (realmGet$completionScore != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.completionScoreIndex, rowIndex, realmGet$completionScore, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completionScoreIndex, rowIndex, false);
            }
            Integer realmGet$attemptsSoFar = object.getAttemptsSoFar();
            if (realmGet$attemptsSoFar != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.attemptsSoFarIndex, rowIndex, realmGet$attemptsSoFar.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.attemptsSoFarIndex, rowIndex, false);
            }
            String realmGet$questions = object.getQuestions2();
            if (realmGet$questions != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.questionsIndex, rowIndex, realmGet$questions, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.questionsIndex, rowIndex, false);
            }
            Boolean realmGet$marketplaceCourse = object.getMarketplaceCourse();
            if (realmGet$marketplaceCourse != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.marketplaceCourseIndex, rowIndex, realmGet$marketplaceCourse, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.marketplaceCourseIndex, rowIndex, false);
            }
            String realmGet$file = object.getFile();
            if (realmGet$file != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileIndex, rowIndex, realmGet$file, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileIndex, rowIndex, false);
            }
            // Video link: a null source removes the link, otherwise the linked key is written.
            TextPair videoObj = object.getVideo();
            if (videoObj != null) {
                Long cachevideo = cache.get(videoObj);
                if (cachevideo == null) {
                    cachevideo = l4_2.insertOrUpdate(realm, videoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cachevideo, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, rowIndex);
            }
            // Plaintext questions list, same replace or rebuild logic as the decrypted list.
            OsList osList_questionsPlaintext = new OsList(table.getUncheckedRow(rowIndex), columnInfo.questionsPlaintextIndex);
            RealmList<Question3> questionsPlaintextList = object.getQuestionsPlaintext();
            if (questionsPlaintextList != null && questionsPlaintextList.size() == osList_questionsPlaintext.size()) {
                int rowCount = questionsPlaintextList.size();
                for (int i = 0; i < rowCount; i++) {
                    Question3 linkedObject = questionsPlaintextList.get(i);
                    Long linkedObjectIndex = cache.get(linkedObject);
                    if (linkedObjectIndex == null) {
                        linkedObjectIndex = n3_2.insertOrUpdate(realm, linkedObject, cache);
                    }
                    osList_questionsPlaintext.setRow(i, linkedObjectIndex);
                }
            } else {
                osList_questionsPlaintext.removeAll();
                if (questionsPlaintextList != null) {
                    for (Question3 linkedObject : questionsPlaintextList) {
                        Long linkedObjectIndex = cache.get(linkedObject);
                        if (linkedObjectIndex == null) {
                            linkedObjectIndex = n3_2.insertOrUpdate(realm, linkedObject, cache);
                        }
                        osList_questionsPlaintext.addRow(linkedObjectIndex);
                    }
                }
            }
            UnitSection extraParamsObj = object.getExtraParams();
            if (extraParamsObj != null) {
                Long cacheextraParams = cache.get(extraParamsObj);
                if (cacheextraParams == null) {
                    cacheextraParams = t2_2.insertOrUpdate(realm, extraParamsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.extraParamsIndex, rowIndex, cacheextraParams, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.extraParamsIndex, rowIndex);
            }
            Media assignmentObj = object.getAssignment();
            if (assignmentObj != null) {
                Long cacheassignment = cache.get(assignmentObj);
                if (cacheassignment == null) {
                    cacheassignment = z1_2.insertOrUpdate(realm, assignmentObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.assignmentIndex, rowIndex, cacheassignment, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.assignmentIndex, rowIndex);
            }
            MultisessionUnit iltObj = object.getIlt();
            if (iltObj != null) {
                Long cacheilt = cache.get(iltObj);
                if (cacheilt == null) {
                    cacheilt = v2_2.insertOrUpdate(realm, iltObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.iltIndex, rowIndex, cacheilt, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.iltIndex, rowIndex);
            }
            // Craft link, written through n2_2 when not already cached.
            Author craftObj = object.getCraft();
            if (craftObj != null) {
                Long cachecraft = cache.get(craftObj);
                if (cachecraft == null) {
                    cachecraft = n2_2.insertOrUpdate(realm, craftObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.craftIndex, rowIndex, cachecraft, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.craftIndex, rowIndex);
            }
            Boolean realmGet$requiresInitialization = object.getRequiresInitialization();
            if (realmGet$requiresInitialization != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.requiresInitializationIndex, rowIndex, realmGet$requiresInitialization, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.requiresInitializationIndex, rowIndex, false);
            }
            // Last column for this object; the loop then moves on to the next object and nothing
            // is returned.
            Boolean realmGet$alwaysRequiresInitialization = object.getAlwaysRequiresInitialization();
            if (realmGet$alwaysRequiresInitialization != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.alwaysRequiresInitializationIndex, rowIndex, realmGet$alwaysRequiresInitialization, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.alwaysRequiresInitializationIndex, rowIndex, false);
            }
        }
    }

    /**
     * Link getter: returns null for an empty link, otherwise looks up the linked row's object
     * through the realm with the key read from this row. Unlike the list getters nothing is cached
     * here, so the lookup runs on every call.
     */
    @Override
    public Media getAssignment() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.assignmentIndex)) {
            return null;
        }
        return proxyState.realm.get(Media.class, proxyState.row.getLink(columnInfo.assignmentIndex), false, Collections.<String>emptyList());
    }

    /**
     * String getters read the column directly; a null column value comes back as null.
     */
    @Override
    public String getCompletionDate() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.completionDateIndex);
    }

    /**
     * Nullable Integer getters check isNull first, because getLong yields a primitive. The stored
     * long is then narrowed to int; for example a stored 4294967301 reads back as 5. Values
     * written through the setters here come from intValue, so they stay in int range.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer getCompletionThreshold() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.completionThresholdIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.completionThresholdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer getAttemptsSoFar() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.attemptsSoFarIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.attemptsSoFarIndex);
    }

    /**
     * Reads the completion_status column, the same column that setNotes writes.
     */
    @Override
    public String getCompletionStatus() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.completionStatusIndex);
    }

    /**
     * Nullable Boolean getter: null when the column is null, otherwise the stored boolean, so
     * false and null stay distinct.
     */
    @Override
    public Boolean getDivider() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.dividerIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.dividerIndex);
    }

    @Override
    public Boolean getOfflineCompatible() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.offlineCompatibleIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.offlineCompatibleIndex);
    }

    @Override
    public TextPair getVideo() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.videoIndex)) {
            return null;
        }
        return proxyState.realm.get(TextPair.class, proxyState.row.getLink(columnInfo.videoIndex), false, Collections.<String>emptyList());
    }

    @Override
    public UnitSection getExtraParams() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.extraParamsIndex)) {
            return null;
        }
        return proxyState.realm.get(UnitSection.class, proxyState.row.getLink(columnInfo.extraParamsIndex), false, Collections.<String>emptyList());
    }

    @Override
    @SuppressWarnings("cast")
    public Integer getTemporary() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.temporaryIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.temporaryIndex);
    }

    @Override
    public Boolean getSequental() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.sequentalIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.sequentalIndex);
    }

    @Override
    public Label getCompatibility() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.compatibilityIndex)) {
            return null;
        }
        return proxyState.realm.get(Label.class, proxyState.row.getLink(columnInfo.compatibilityIndex), false, Collections.<String>emptyList());
    }

    /**
     * Required column, so the primitive boolean is returned without a null check.
     */
    @Override
    public boolean isHasBeenShuffled() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.hasBeenShuffledIndex);
    }

    @Override
    public Boolean getRequiresInitialization() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.requiresInitializationIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.requiresInitializationIndex);
    }

    @Override
    public Boolean getSample() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.sampleIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.sampleIndex);
    }

    @Override
    public String getCompletion() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.completionIndex);
    }

    @Override
    public String getDataInternal() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.dataInternalIndex);
    }

    /**
     * Returns the options link as a Course, or null when the link is empty.
     */
    @Override
    public Course getOptions2() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.optionsIndex)) {
            return null;
        }
        return proxyState.realm.get(Course.class, proxyState.row.getLink(columnInfo.optionsIndex), false, Collections.<String>emptyList());
    }

    @Override
    public Boolean getMarketplaceCourse() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.marketplaceCourseIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.marketplaceCourseIndex);
    }

    @Override
    public Author getCraft() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.craftIndex)) {
            return null;
        }
        return proxyState.realm.get(Author.class, proxyState.row.getLink(columnInfo.craftIndex), false, Collections.<String>emptyList());
    }

    /**
     * completion_timestamp is returned as a Long without narrowing, unlike the Integer getters.
     */
    @Override
    public Long getCompletionTimestamp() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.completionTimestampIndex)) {
            return null;
        }
        return proxyState.row.getLong(columnInfo.completionTimestampIndex);
    }

    @Override
    public String getQuestions2() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.questionsIndex);
    }

    /**
     * completion_score, the column that setProgress writes, read as a nullable Float.
     */
    @Override
    public Float getCompletionScore() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.completionScoreIndex)) {
            return null;
        }
        return proxyState.row.getFloat(columnInfo.completionScoreIndex);
    }

    @Override
    public String getFile() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.fileIndex);
    }

    /**
     * Returns a live RealmList over the stored links, built once and then served from
     * questionsDecryptedRealmList.
     */
    @Override
    public RealmList<Question3> getQuestionsDecrypted() {
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (questionsDecryptedRealmList != null) {
            return questionsDecryptedRealmList;
        }
        OsList osList = proxyState.row.getModelList(columnInfo.questionsDecryptedIndex);
        questionsDecryptedRealmList = new RealmList<Question3>(Question3.class, osList, proxyState.realm);
        return questionsDecryptedRealmList;
    }

    /**
     * The primary key is stored as a long and narrowed to int on read.
     */
    @Override
    @SuppressWarnings("cast")
    public int getId3() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * Replaces the stored decrypted-questions links with the items of value. While under
     * construction it may do nothing, depending on acceptDefaultValue and excludeFields. value
     * must not be null, since value.size() is read in every path that writes.
     */
    @Override
    public void setQuestionsDecrypted(RealmList<Question3> value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            // excludeFields holds names of fields the caller does not want set during
            // construction, compared here with the list's public name.
            if (state.excludeFields.contains("__questionsDecrypted")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (!value.isManaged()) {
                // Builds a new list instead of changing the caller's: non-null items that are not
                // proxies are passed through realm.K, while proxies and nulls are kept as they
                // are.
                Realm realm = (Realm) proxyState.realm;
                RealmList<Question3> original = value;
                value = new RealmList<>();
                for (Question3 item : original) {
                    if (item != null && !(item instanceof RealmObjectProxy)) {
                        value.add(realm.K(item));
                        continue;
                    }
                    value.add(item);
                }
            }
        }
        // From here both modes write the same way, after checking that the realm is still usable.
        proxyState.realm.checkIfValid();
        OsList links = proxyState.row.getModelList(columnInfo.questionsDecryptedIndex);
        if (value.size() == links.size()) {
            // For lists of equal lengths, each element is set directly as clearing the receiver list can
            // be wrong if the input and target list are backed by the same row.
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Question3 linkedObject = value.get(i);
                // Each item is checked with checkValidObject before its key is read; the cast
                // below requires every item to be a RealmObjectProxy.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
            }
        } else {
            // With different lengths the stored list is emptied and refilled in value's order. For
            // example, four stored links and one new item leave one link.
            links.removeAll();
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Question3 linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
            }
        }
    }

    @Override
    public String getTypeActual() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeActualIndex);
    }

    @Override
    public Flags getDelayAvailability() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.delayAvailabilityIndex)) {
            return null;
        }
        return proxyState.realm.get(Flags.class, proxyState.row.getLink(columnInfo.delayAvailabilityIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the completion_status column, the same column that getCompletionStatus reads.
     */
    @Override
    public void setNotes(String value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            // During construction the value is written through the table using the row's object
            // key, and only when acceptDefaultValue is set.
            row.getTable().setString(columnInfo.completionStatusIndex, row.getObjectKey(), value, true);
            return;
        }
        state.realm.checkIfValid();
        proxyState.row.setString(columnInfo.completionStatusIndex, value);
    }

    /**
     * Same logic as setQuestionsDecrypted, applied to the plaintext-questions column and checked
     * against "_questions_plaintext" in excludeFields.
     */
    @Override
    public void setQuestionsPlaintext(RealmList<Question3> value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_questions_plaintext")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (!value.isManaged()) {
                Realm realm = (Realm) proxyState.realm;
                RealmList<Question3> original = value;
                value = new RealmList<>();
                for (Question3 item : original) {
                    if (item != null && !(item instanceof RealmObjectProxy)) {
                        value.add(realm.K(item));
                        continue;
                    }
                    value.add(item);
                }
            }
        }
        proxyState.realm.checkIfValid();
        OsList links = proxyState.row.getModelList(columnInfo.questionsPlaintextIndex);
        if (value.size() == links.size()) {
            // For lists of equal lengths, each element is set directly as clearing the receiver list can
            // be wrong if the input and target list are backed by the same row.
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Question3 linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
            }
        } else {
            links.removeAll();
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Question3 linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
            }
        }
    }

    /**
     * Lazily wraps the plaintext-questions links and keeps the wrapper in
     * questionsPlaintextRealmList for later calls.
     */
    @Override
    public RealmList<Question3> getQuestionsPlaintext() {
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (questionsPlaintextRealmList != null) {
            return questionsPlaintextRealmList;
        }
        OsList osList = proxyState.row.getModelList(columnInfo.questionsPlaintextIndex);
        questionsPlaintextRealmList = new RealmList<Question3>(Question3.class, osList, proxyState.realm);
        return questionsPlaintextRealmList;
    }

    /**
     * Writes the typeInternal column in either mode, with no separate null branch.
     */
    @Override
    public void setTypeInternal(String value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            row.getTable().setString(columnInfo.typeInternalIndex, row.getObjectKey(), value, true);
            return;
        }
        state.realm.checkIfValid();
        proxyState.row.setString(columnInfo.typeInternalIndex, value);
    }

    @Override
    public String getName3() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    /**
     * Writes attempts_so_far: null clears the column, otherwise intValue is stored as a long. The
     * under-construction path writes through the table, and the managed path through the row.
     */
    @Override
    public void setAttemptsSoFar(Integer value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.attemptsSoFarIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.attemptsSoFarIndex, row.getObjectKey(), value.intValue(), true);
            return;
        }
        state.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.attemptsSoFarIndex);
            return;
        }
        proxyState.row.setLong(columnInfo.attemptsSoFarIndex, value.intValue());
    }

    /**
     * Two proxies are equal only when both are l2_2, their realms share canonical path, frozen
     * state and version, and they point at the same table and object key. Any other object,
     * including an unmanaged Lesson2, is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class otherClass = o.getClass();
            if (l2_2.class == otherClass) {
                l2_2 other = (l2_2) o;
                BaseRealm realm = proxyState.realm;
                BaseRealm otherRealm = other.proxyState.realm;
                String path = realm.configuration.canonicalPath;
                String otherPath = otherRealm.configuration.canonicalPath;
                // Compares canonical paths while treating two nulls as equal.
                if (path != null ? !path.equals(otherPath) : otherPath != null) {
                    return false;
                }
                // A frozen and a live view of the same row are not equal.
                if (realm.isFrozen() != otherRealm.isFrozen()) {
                    return false;
                }
                // Proxies read at different versions of the same realm are not equal, even when
                // they point at the same row.
                if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                    return false;
                }
                String tableName = proxyState.row.getTable().getName();
                String otherTableName = other.proxyState.row.getTable().getName();
                if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
                    return false;
                }
                // With realm, version and table matching, identity comes down to the object key.
                return proxyState.row.getObjectKey() == other.proxyState.row.getObjectKey();
            }
        }
        return false;
    }

    /**
     * Writes the completion_date column, the one getCompletionDate reads: null clears it, any
     * other string is stored.
     */
    @Override
    public void setStartedAt(String value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.completionDateIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.completionDateIndex, row.getObjectKey(), value, true);
            return;
        }
        state.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.completionDateIndex);
            return;
        }
        proxyState.row.setString(columnInfo.completionDateIndex, value);
    }

    /**
     * Writes the completion_score column read by getCompletionScore; null clears it.
     */
    @Override
    public void setProgress(Float value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.completionScoreIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.completionScoreIndex, row.getObjectKey(), value, true);
            return;
        }
        state.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.completionScoreIndex);
            return;
        }
        proxyState.row.setFloat(columnInfo.completionScoreIndex, value);
    }

    @Override
    public String getTypeInternal() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeInternalIndex);
    }

    /**
     * Combines canonical path, table name and object key using the same parts that equals
     * compares, so equal proxies hash alike. The key is folded to an int by XOR of its two halves:
     * 4294967297 folds to 0. With path and table name both null and key 5, the result is (527 * 31
     * + 0) * 31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        ProxyState<Lesson2> state = proxyState;
        String realmName = state.realm.configuration.canonicalPath;
        String tableName = state.row.getTable().getName();
        long objectKey = proxyState.row.getObjectKey();
        return ((527 + (realmName != null ? realmName.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) (objectKey >>> 32 ^ objectKey);
    }

    /**
     * Writes the completion_timestamp column read by getCompletionTimestamp; null clears it.
     */
    @Override
    public void setStartedAt(Long value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.completionTimestampIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.completionTimestampIndex, row.getObjectKey(), value, true);
            return;
        }
        state.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.completionTimestampIndex);
            return;
        }
        proxyState.row.setLong(columnInfo.completionTimestampIndex, value);
    }

    /**
     * Required boolean column, so there is no null branch in either mode.
     */
    @Override
    public void setHasBeenShuffled(boolean value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            row.getTable().setBoolean(columnInfo.hasBeenShuffledIndex, row.getObjectKey(), value, true);
            return;
        }
        state.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.hasBeenShuffledIndex, value);
    }

    /**
     * Writes the name column: null goes through setNull, any other value through setString.
     */
    @Override
    public void setName3(String value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            return;
        }
        state.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.nameIndex, value);
    }

    /**
     * Writes the status column read by getStatus3, with the same null handling as setName3.
     */
    @Override
    public void setStatus3(String value) {
        ProxyState<Lesson2> state = proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            final Row row = state.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.statusIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.statusIndex, row.getObjectKey(), value, true);
            return;
        }
        state.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.statusIndex);
            return;
        }
        proxyState.row.setString(columnInfo.statusIndex, value);
    }

    @Override
    public String getTimelimitaction() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.timelimitactionIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer getMaxtimeallowed() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.maxtimeallowedIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.maxtimeallowedIndex);
    }

    /**
     * Exposes the binding so copyOrUpdate, insertOrUpdate and the link setters can read another
     * proxy's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public Integer getUnitContentId() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.unitContentIdIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.unitContentIdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public Integer getDividerId() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.dividerIdIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.dividerIdIndex);
    }

    @Override
    public String getStatus3() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.statusIndex);
    }

    @Override
    public Boolean getMobileCompatible() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.mobileCompatibleIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.mobileCompatibleIndex);
    }

    /**
     * Sets or clears the assignment link. During construction it honours acceptDefaultValue and an
     * excludeFields entry "_assignment". A non-null value that is not a proxy is first passed
     * through realm.H, and the cast below requires the result to be a RealmObjectProxy.
     */
    public void setAssignment(Media value) {
        ProxyState<Lesson2> state = proxyState;
        BaseRealm baseRealm = state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_assignment")) {
                return;
            }
            // Only the under-construction path converts values; the managed path below casts value
            // to RealmObjectProxy directly.
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<Lesson2> currentState = proxyState;
            Row row = currentState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.assignmentIndex);
                return;
            }
            // The linked object is checked before its key is read, so an object the check rejects
            // is never linked.
            currentState.checkValidObject(value);
            row.getTable().setLink(columnInfo.assignmentIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }
        // Managed path: after the realm check, null removes the link and any other value links by
        // its object key.
        baseRealm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.assignmentIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.assignmentIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    /**
     * Same two-mode logic as setAssignment, for the compatibility link and the "_compatibility"
     * exclusion name.
     */
    public void setCompatibility(Label value) {
        ProxyState<Lesson2> state = proxyState;
        BaseRealm baseRealm = state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_compatibility")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<Lesson2> currentState = proxyState;
            Row row = currentState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.compatibilityIndex);
                return;
            }
            currentState.checkValidObject(value);
            row.getTable().setLink(columnInfo.compatibilityIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.compatibilityIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.compatibilityIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    /**
     * Builds a one-line dump of every column for logging. Links show only their target class name
     * or "null", and lists show only their size, so linked objects are never expanded.
     */
    @Override
    public String toString() {
        // An invalid proxy, such as one whose row was deleted, yields a fixed text before any
        // column read could fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CourseUnitDb = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId3());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName3() != null ? getName3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_typeInternal:");
        stringBuilder.append(getTypeInternal() != null ? getTypeInternal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_typeActual:");
        stringBuilder.append(getTypeActual() != null ? getTypeActual() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{__questionsDecrypted:");
        // Prints only the list size; with two decrypted questions this part reads
        // {__questionsDecrypted:RealmList<QuestionDb>[2]}.
        stringBuilder.append("RealmList<QuestionDb>[").append(getQuestionsDecrypted().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasBeenShuffled:");
        stringBuilder.append(isHasBeenShuffled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_options:");
        // A non-null link is printed as the schema's target class name, not as the object's
        // contents.
        stringBuilder.append(getOptions2() != null ? "UnitOptionsDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sequental:");
        stringBuilder.append(getSequental() != null ? getSequental() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_completion:");
        stringBuilder.append(getCompletion() != null ? getCompletion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobile_compatible:");
        stringBuilder.append(getMobileCompatible() != null ? getMobileCompatible() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{offline_compatible:");
        stringBuilder.append(getOfflineCompatible() != null ? getOfflineCompatible() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus3() != null ? getStatus3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_compatibility:");
        stringBuilder.append(getCompatibility() != null ? "UnitCompatibilityDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxtimeallowed:");
        stringBuilder.append(getMaxtimeallowed() != null ? getMaxtimeallowed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timelimitaction:");
        stringBuilder.append(getTimelimitaction() != null ? getTimelimitaction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completion_threshold:");
        stringBuilder.append(getCompletionThreshold() != null ? getCompletionThreshold() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unit_content_id:");
        stringBuilder.append(getUnitContentId() != null ? getUnitContentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temporary:");
        stringBuilder.append(getTemporary() != null ? getTemporary() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{divider:");
        stringBuilder.append(getDivider() != null ? getDivider() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{divider_id:");
        stringBuilder.append(getDividerId() != null ? getDividerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_delay_availability:");
        stringBuilder.append(getDelayAvailability() != null ? "UnitDelayAvailabilityDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sample:");
        stringBuilder.append(getSample() != null ? getSample() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataInternal:");
        stringBuilder.append(getDataInternal() != null ? getDataInternal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_completion_status:");
        stringBuilder.append(getCompletionStatus() != null ? getCompletionStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completion_date:");
        stringBuilder.append(getCompletionDate() != null ? getCompletionDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completion_timestamp:");
        stringBuilder.append(getCompletionTimestamp() != null ? getCompletionTimestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completion_score:");
        stringBuilder.append(getCompletionScore() != null ? getCompletionScore() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{attempts_so_far:");
        stringBuilder.append(getAttemptsSoFar() != null ? getAttemptsSoFar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questions:");
        stringBuilder.append(getQuestions2() != null ? getQuestions2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketplace_course:");
        stringBuilder.append(getMarketplaceCourse() != null ? getMarketplaceCourse() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file:");
        stringBuilder.append(getFile() != null ? getFile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_video:");
        stringBuilder.append(getVideo() != null ? "PelveToDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_questions_plaintext:");
        stringBuilder.append("RealmList<QuestionDb>[").append(getQuestionsPlaintext().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_extra_params:");
        stringBuilder.append(getExtraParams() != null ? "ExtraParamsDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_assignment:");
        stringBuilder.append(getAssignment() != null ? "AssignmentDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_ilt:");
        stringBuilder.append(getIlt() != null ? "ILTDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_craft:");
        stringBuilder.append(getCraft() != null ? "CraftDb" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requires_initialization:");
        stringBuilder.append(getRequiresInitialization() != null ? getRequiresInitialization() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{always_requires_initialization:");
        stringBuilder.append(getAlwaysRequiresInitialization() != null ? getAlwaysRequiresInitialization() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Sets or clears the craft link; the logic matches setAssignment, with "_craft" as the
     * exclusion name.
     */
    public void setCraft(Author value) {
        ProxyState<Lesson2> state = proxyState;
        BaseRealm baseRealm = state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_craft")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<Lesson2> currentState = proxyState;
            Row row = currentState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.craftIndex);
                return;
            }
            currentState.checkValidObject(value);
            row.getTable().setLink(columnInfo.craftIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.craftIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.craftIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    /**
     * Sets or clears the delay-availability link, with "_delay_availability" as the exclusion
     * name.
     */
    public void setDelayAvailability(Flags value) {
        ProxyState<Lesson2> state = proxyState;
        BaseRealm baseRealm = state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_delay_availability")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<Lesson2> currentState = proxyState;
            Row row = currentState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.delayAvailabilityIndex);
                return;
            }
            currentState.checkValidObject(value);
            row.getTable().setLink(columnInfo.delayAvailabilityIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.delayAvailabilityIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.delayAvailabilityIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    /**
     * Sets or clears the extra-params link, with "_extra_params" as the exclusion name.
     */
    public void setExtraParams(UnitSection value) {
        ProxyState<Lesson2> state = proxyState;
        BaseRealm baseRealm = state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_extra_params")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<Lesson2> currentState = proxyState;
            Row row = currentState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.extraParamsIndex);
                return;
            }
            currentState.checkValidObject(value);
            row.getTable().setLink(columnInfo.extraParamsIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.extraParamsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.extraParamsIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    /**
     * Binds this proxy to the realm, row and column info that the caller placed in the
     * thread-local object context. It runs before the constructor body, which dereferences
     * proxyState, and the values copied here are what the underConstruction setter paths consult.
     */
    @Override
    public void realm$injectObjectContext() {
        // Calling it twice is harmless: an existing binding is kept and the context is not read
        // again.
        if (proxyState != null) {
            return;
        }
        // The context must be filled at this point; copyOrUpdate fills it right before new l2_2()
        // and clears it right after.
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        columnInfo = (a_2) context.columnInfo;
        ProxyState<Lesson2> state = new ProxyState<>(this);
        proxyState = state;
        state.realm = context.realm;
        state.row = context.row;
        state.acceptDefaultValue = context.acceptDefaultValue;
        state.excludeFields = context.excludeFields;
    }

    /**
     * Sets or clears the ilt link, with "_ilt" as the exclusion name.
     */
    public void setIlt(MultisessionUnit value) {
        ProxyState<Lesson2> state = proxyState;
        BaseRealm baseRealm = state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_ilt")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<Lesson2> currentState = proxyState;
            Row row = currentState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.iltIndex);
                return;
            }
            currentState.checkValidObject(value);
            row.getTable().setLink(columnInfo.iltIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.iltIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.iltIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    /**
     * Sets or clears the options link, with "_options" as the exclusion name; copyOrUpdate's
     * insert path sets the link through this method.
     */
    public void setOptions(Course value) {
        ProxyState<Lesson2> state = proxyState;
        BaseRealm baseRealm = state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_options")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<Lesson2> currentState = proxyState;
            Row row = currentState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.optionsIndex);
                return;
            }
            currentState.checkValidObject(value);
            row.getTable().setLink(columnInfo.optionsIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.optionsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.optionsIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    /**
     * Returns the ilt link as a MultisessionUnit, or null when the link is empty.
     */
    @Override
    public MultisessionUnit getIlt() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.iltIndex)) {
            return null;
        }
        return proxyState.realm.get(MultisessionUnit.class, proxyState.row.getLink(columnInfo.iltIndex), false, Collections.<String>emptyList());
    }

    /**
     * Nullable Boolean, like getRequiresInitialization, so null and false stay distinct.
     */
    @Override
    public Boolean getAlwaysRequiresInitialization() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.alwaysRequiresInitializationIndex)) {
            return null;
        }
        return proxyState.row.getBoolean(columnInfo.alwaysRequiresInitializationIndex);
    }

    /**
     * Sets or clears the video link, with "_video" as the exclusion name.
     */
    public void setVideo(TextPair value) {
        ProxyState<Lesson2> state = proxyState;
        BaseRealm baseRealm = state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            if (state.excludeFields.contains("_video")) {
                return;
            }
            if (value != null && !(value instanceof RealmObjectProxy)) {
                value = realm.H(value);
            }
            ProxyState<Lesson2> currentState = proxyState;
            Row row = currentState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.videoIndex);
                return;
            }
            currentState.checkValidObject(value);
            row.getTable().setLink(columnInfo.videoIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.videoIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.videoIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    /**
     * Holds the column key of each of the 39 properties, resolved by name against the realm's
     * schema, so accessors never look columns up by name at run time.
     */
    public static final class a_2 extends ColumnInfo {
        /**
         * Key of the primary-key column, used for the id lookup in copyOrUpdate and
         * insertOrUpdate.
         */
        public long idIndex;
        public long nameIndex;
        public long typeInternalIndex;
        public long typeActualIndex;
        public long questionsDecryptedIndex;
        public long hasBeenShuffledIndex;
        public long optionsIndex;
        public long sequentalIndex;
        public long completionIndex;
        public long mobileCompatibleIndex;
        public long offlineCompatibleIndex;
        public long statusIndex;
        public long compatibilityIndex;
        public long maxtimeallowedIndex;
        public long timelimitactionIndex;
        public long completionThresholdIndex;
        public long unitContentIdIndex;
        public long temporaryIndex;
        public long dividerIndex;
        public long dividerIdIndex;
        public long delayAvailabilityIndex;
        public long sampleIndex;
        public long dataInternalIndex;
        public long completionStatusIndex;
        public long completionDateIndex;
        public long completionTimestampIndex;
        public long completionScoreIndex;
        public long attemptsSoFarIndex;
        public long questionsIndex;
        public long marketplaceCourseIndex;
        public long fileIndex;
        public long videoIndex;
        public long questionsPlaintextIndex;
        public long extraParamsIndex;
        public long assignmentIndex;
        public long iltIndex;
        public long craftIndex;
        public long requiresInitializationIndex;
        public long alwaysRequiresInitializationIndex;

        public a_2(OsSchemaInfo schemaInfo) {
            // 39 matches the number of addColumnDetails calls below and the property count of the
            // static schema.
            super(39, true);
            // Looks up the live schema of "CourseUnitDb"; each addColumnDetails call then returns
            // that column's key in the actual file.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CourseUnitDb");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.typeInternalIndex = addColumnDetails("_typeInternal", "typeInternal", objectSchemaInfo);
            this.typeActualIndex = addColumnDetails("_typeActual", "typeActual", objectSchemaInfo);
            this.questionsDecryptedIndex = addColumnDetails("__questionsDecrypted", "_questionsDecrypted", objectSchemaInfo);
            this.hasBeenShuffledIndex = addColumnDetails("hasBeenShuffled", "hasBeenShuffled", objectSchemaInfo);
            this.optionsIndex = addColumnDetails("_options", "options", objectSchemaInfo);
            this.sequentalIndex = addColumnDetails("sequental", "sequental", objectSchemaInfo);
            this.completionIndex = addColumnDetails("_completion", "completion", objectSchemaInfo);
            this.mobileCompatibleIndex = addColumnDetails("mobile_compatible", "mobile_compatible", objectSchemaInfo);
            this.offlineCompatibleIndex = addColumnDetails("offline_compatible", "offline_compatible", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.compatibilityIndex = addColumnDetails("_compatibility", "compatibility", objectSchemaInfo);
            this.maxtimeallowedIndex = addColumnDetails("maxtimeallowed", "maxtimeallowed", objectSchemaInfo);
            this.timelimitactionIndex = addColumnDetails("timelimitaction", "timelimitaction", objectSchemaInfo);
            this.completionThresholdIndex = addColumnDetails("completion_threshold", "completion_threshold", objectSchemaInfo);
            this.unitContentIdIndex = addColumnDetails("unit_content_id", "unit_content_id", objectSchemaInfo);
            this.temporaryIndex = addColumnDetails("temporary", "temporary", objectSchemaInfo);
            this.dividerIndex = addColumnDetails("divider", "divider", objectSchemaInfo);
            this.dividerIdIndex = addColumnDetails("divider_id", "divider_id", objectSchemaInfo);
            this.delayAvailabilityIndex = addColumnDetails("_delay_availability", "delay_availability", objectSchemaInfo);
            this.sampleIndex = addColumnDetails("sample", "sample", objectSchemaInfo);
            this.dataInternalIndex = addColumnDetails("dataInternal", "dataInternal", objectSchemaInfo);
            this.completionStatusIndex = addColumnDetails("_completion_status", "completion_status", objectSchemaInfo);
            this.completionDateIndex = addColumnDetails("completion_date", "completion_date", objectSchemaInfo);
            this.completionTimestampIndex = addColumnDetails("completion_timestamp", "completion_timestamp", objectSchemaInfo);
            this.completionScoreIndex = addColumnDetails("completion_score", "completion_score", objectSchemaInfo);
            this.attemptsSoFarIndex = addColumnDetails("attempts_so_far", "attempts_so_far", objectSchemaInfo);
            this.questionsIndex = addColumnDetails("questions", "questions", objectSchemaInfo);
            this.marketplaceCourseIndex = addColumnDetails("marketplace_course", "marketplace_course", objectSchemaInfo);
            this.fileIndex = addColumnDetails("file", "file", objectSchemaInfo);
            this.videoIndex = addColumnDetails("_video", "video", objectSchemaInfo);
            this.questionsPlaintextIndex = addColumnDetails("_questions_plaintext", "questions_plaintext", objectSchemaInfo);
            this.extraParamsIndex = addColumnDetails("_extra_params", "extra_params", objectSchemaInfo);
            this.assignmentIndex = addColumnDetails("_assignment", "assignment", objectSchemaInfo);
            this.iltIndex = addColumnDetails("_ilt", "ilt", objectSchemaInfo);
            this.craftIndex = addColumnDetails("_craft", "craft", objectSchemaInfo);
            this.requiresInitializationIndex = addColumnDetails("requires_initialization", "requires_initialization", objectSchemaInfo);
            this.alwaysRequiresInitializationIndex = addColumnDetails("always_requires_initialization", "always_requires_initialization", objectSchemaInfo);
        }

        /**
         * Overwrites every key in dst with the one in src. Because dst is changed in place,
         * proxies that hold dst as their columnInfo see the new keys. A property added to a_2
         * needs a line here too, or its key would keep the old value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.typeInternalIndex = src.typeInternalIndex;
            dst.typeActualIndex = src.typeActualIndex;
            dst.questionsDecryptedIndex = src.questionsDecryptedIndex;
            dst.hasBeenShuffledIndex = src.hasBeenShuffledIndex;
            dst.optionsIndex = src.optionsIndex;
            dst.sequentalIndex = src.sequentalIndex;
            dst.completionIndex = src.completionIndex;
            dst.mobileCompatibleIndex = src.mobileCompatibleIndex;
            dst.offlineCompatibleIndex = src.offlineCompatibleIndex;
            dst.statusIndex = src.statusIndex;
            dst.compatibilityIndex = src.compatibilityIndex;
            dst.maxtimeallowedIndex = src.maxtimeallowedIndex;
            dst.timelimitactionIndex = src.timelimitactionIndex;
            dst.completionThresholdIndex = src.completionThresholdIndex;
            dst.unitContentIdIndex = src.unitContentIdIndex;
            dst.temporaryIndex = src.temporaryIndex;
            dst.dividerIndex = src.dividerIndex;
            dst.dividerIdIndex = src.dividerIdIndex;
            dst.delayAvailabilityIndex = src.delayAvailabilityIndex;
            dst.sampleIndex = src.sampleIndex;
            dst.dataInternalIndex = src.dataInternalIndex;
            dst.completionStatusIndex = src.completionStatusIndex;
            dst.completionDateIndex = src.completionDateIndex;
            dst.completionTimestampIndex = src.completionTimestampIndex;
            dst.completionScoreIndex = src.completionScoreIndex;
            dst.attemptsSoFarIndex = src.attemptsSoFarIndex;
            dst.questionsIndex = src.questionsIndex;
            dst.marketplaceCourseIndex = src.marketplaceCourseIndex;
            dst.fileIndex = src.fileIndex;
            dst.videoIndex = src.videoIndex;
            dst.questionsPlaintextIndex = src.questionsPlaintextIndex;
            dst.extraParamsIndex = src.extraParamsIndex;
            dst.assignmentIndex = src.assignmentIndex;
            dst.iltIndex = src.iltIndex;
            dst.craftIndex = src.craftIndex;
            dst.requiresInitializationIndex = src.requiresInitializationIndex;
            dst.alwaysRequiresInitializationIndex = src.alwaysRequiresInitializationIndex;
        }
    }
}
