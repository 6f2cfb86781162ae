/*
 * Maps a Lesson object onto a row of the Realm table named UnitDownloadStatusDb, with unitId as
 * the primary key. The nested column-info class looks up the key of each of the 18 columns once
 * from the schema. A proxy instance receives those keys, its Realm and its row through
 * realm$injectObjectContext, and each getter and setter then reads or writes that row directly.
 * The static insert and insertList copy Lesson objects into the table, creating or reusing one row
 * per unitId and recording each object's row key in a cache the caller supplies. equals, hashCode
 * and toString describe the row's identity and stored contents.
 */
package io.realm;

import app.storage.Lesson;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.Iterator;
import java.util.Map;

/**
 * Subclasses Lesson so a row-backed object can be handed out wherever a Lesson is expected; each
 * overridden accessor goes to the stored row through proxyState and columnInfo.
 */
public class UnitDownloadStatusDbRealmProxy extends Lesson implements RealmObjectProxy {

    /**
     * Holds the column key of each persisted property, looked up by name from the live schema so
     * the accessors do not rely on column order; proxies receive an instance through
     * realm$injectObjectContext, and insert and insertList fetch one from the schema.
     */
    public static final class UnitDownloadStatusDbColumnInfo extends ColumnInfo {

        /**
         * Each long field below is a column key, filled in by the constructor and overwritten by
         * copy; the names pair one-to-one with the properties declared in
         * createExpectedObjectSchemaInfo.
         */
        public long unitIdIndex;
        public long urlIndex;
        public long contentMetadataJsonIndex;
        public long hasDeterminedUrlIndex;
        public long urlDeterminedTimeStampIndex;
        public long supportsDownloadableContentIndex;
        public long supportsUrlCachingIndex;
        public long requiresPostProcessingIndex;
        public long groupIdIndex;
        public long contentAlreadyDownloadedIndex;
        public long fileIdIndex;
        public long filePathIndex;
        public long downloadPercentIndex;
        public long statusIndex;
        public long orderWithinCourseIndex;
        public long priorityIndex;
        public long isRefreshingIndex;
        public long lastRefreshTimeStampIndex;

        public UnitDownloadStatusDbColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves space for the 18 columns registered below; the count equals the number of
            // addColumnDetails calls and the property count given to the schema builder.
            super(18, true);
            // Looks the class up by the table name UnitDownloadStatusDb, not by Lesson, so the
            // schema has to contain an object type of that name.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UnitDownloadStatusDb");
            this.unitIdIndex = addColumnDetails("unitId", "unitId", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", "url", objectSchemaInfo);
            this.contentMetadataJsonIndex = addColumnDetails("contentMetadataJson", "contentMetadataJson", objectSchemaInfo);
            this.hasDeterminedUrlIndex = addColumnDetails("hasDeterminedUrl", "hasDeterminedUrl", objectSchemaInfo);
            this.urlDeterminedTimeStampIndex = addColumnDetails("urlDeterminedTimeStamp", "urlDeterminedTimeStamp", objectSchemaInfo);
            this.supportsDownloadableContentIndex = addColumnDetails("supportsDownloadableContent", "supportsDownloadableContent", objectSchemaInfo);
            this.supportsUrlCachingIndex = addColumnDetails("supportsUrlCaching", "supportsUrlCaching", objectSchemaInfo);
            this.requiresPostProcessingIndex = addColumnDetails("requiresPostProcessing", "requiresPostProcessing", objectSchemaInfo);
            this.groupIdIndex = addColumnDetails("groupId", "groupId", objectSchemaInfo);
            this.contentAlreadyDownloadedIndex = addColumnDetails("contentAlreadyDownloaded", "contentAlreadyDownloaded", objectSchemaInfo);
            this.fileIdIndex = addColumnDetails("fileId", "fileId", objectSchemaInfo);
            this.filePathIndex = addColumnDetails("filePath", "filePath", objectSchemaInfo);
            this.downloadPercentIndex = addColumnDetails("downloadPercent", "downloadPercent", objectSchemaInfo);
            // The status column is the only one registered with two different names, _status and
            // status; the same pair appears in the schema builder, and toString labels it _status.
            this.statusIndex = addColumnDetails("_status", "status", objectSchemaInfo);
            this.orderWithinCourseIndex = addColumnDetails("orderWithinCourse", "orderWithinCourse", objectSchemaInfo);
            this.priorityIndex = addColumnDetails("priority", "priority", objectSchemaInfo);
            this.isRefreshingIndex = addColumnDetails("isRefreshing", "isRefreshing", objectSchemaInfo);
            this.lastRefreshTimeStampIndex = addColumnDetails("lastRefreshTimeStamp", "lastRefreshTimeStamp", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final UnitDownloadStatusDbColumnInfo srcInfo = (UnitDownloadStatusDbColumnInfo) src;
            final UnitDownloadStatusDbColumnInfo dstInfo = (UnitDownloadStatusDbColumnInfo) dst;
            dstInfo.unitIdIndex = srcInfo.unitIdIndex;
            dstInfo.urlIndex = srcInfo.urlIndex;
            dstInfo.contentMetadataJsonIndex = srcInfo.contentMetadataJsonIndex;
            dstInfo.hasDeterminedUrlIndex = srcInfo.hasDeterminedUrlIndex;
            dstInfo.urlDeterminedTimeStampIndex = srcInfo.urlDeterminedTimeStampIndex;
            dstInfo.supportsDownloadableContentIndex = srcInfo.supportsDownloadableContentIndex;
            dstInfo.supportsUrlCachingIndex = srcInfo.supportsUrlCachingIndex;
            dstInfo.requiresPostProcessingIndex = srcInfo.requiresPostProcessingIndex;
            dstInfo.groupIdIndex = srcInfo.groupIdIndex;
            dstInfo.contentAlreadyDownloadedIndex = srcInfo.contentAlreadyDownloadedIndex;
            dstInfo.fileIdIndex = srcInfo.fileIdIndex;
            dstInfo.filePathIndex = srcInfo.filePathIndex;
            dstInfo.downloadPercentIndex = srcInfo.downloadPercentIndex;
            dstInfo.statusIndex = srcInfo.statusIndex;
            dstInfo.orderWithinCourseIndex = srcInfo.orderWithinCourseIndex;
            dstInfo.priorityIndex = srcInfo.priorityIndex;
            dstInfo.isRefreshingIndex = srcInfo.isRefreshingIndex;
            dstInfo.lastRefreshTimeStampIndex = srcInfo.lastRefreshTimeStampIndex;
        }
    }

    /**
     * Column keys used by every accessor; null until realm$injectObjectContext runs.
     */
    public UnitDownloadStatusDbColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row; realm$injectObjectContext sets it once, and it is
     * non-null afterwards.
     */
    public ProxyState<Lesson> proxyState;
    /**
     * Built once, when the class loads, by createExpectedObjectSchemaInfo; it describes the 18
     * properties this proxy expects.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    public UnitDownloadStatusDbRealmProxy() {
        // Ends the construction phase that the setters test with isUnderConstruction. Before this
        // point the setters write default values; afterwards they go through the validity check
        // and write to the row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early when the context is already injected, so a second call keeps the first
        // Realm and row instead of reading the thread-local context again.
        if (proxyState != null) {
            return;
        }
        // Reads the per-thread object context that the Realm fills in before creating the proxy.
        // The column info, Realm, row, default-value flag and excluded fields all come from it, so
        // this must run before any accessor touches proxyState or columnInfo.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (UnitDownloadStatusDbColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludedFields());
    }

    @Override
    public int getUnitId() {
        // Every getter first calls checkIfValid on the owning Realm, which throws instead of
        // reading when the Realm can no longer be used, for example after it is closed.
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long, and the cast keeps the low 32 bits, so a stored 4294967301
        // would come back as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.unitIdIndex);
    }

    @Override
    public String getUrl2() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.urlIndex);
    }

    @Override
    public void setUrl2(String value) {
        // While under construction, the value is dropped entirely unless the context accepts
        // default values; otherwise it is written through the table with the default flag set to
        // true rather than through the row setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null becomes an explicit null cell, which this column allows because its required
            // flag is false in the schema builder.
            if (value == null) {
                row.getTable().setNull(columnInfo.urlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.urlIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction the Realm is checked first and the row is then written directly; a
        // null value clears the cell rather than storing an empty string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.urlIndex, value);
        }
    }

    @Override
    public String getContentMetadataJson() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.contentMetadataJsonIndex);
    }

    @Override
    public void setContentMetadataJson(String value) {
        // Same two-phase write as setUrl2, applied to the contentMetadataJson column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contentMetadataJsonIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.contentMetadataJsonIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentMetadataJsonIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contentMetadataJsonIndex, value);
        }
    }

    @Override
    public Boolean getHasDeterminedUrl() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test comes before getBoolean because the primitive read cannot express a
        // missing value; a null cell therefore returns null rather than false.
        if (proxyState.getRow$realm().isNull(columnInfo.hasDeterminedUrlIndex)) {
            return null;
        }
        return (proxyState.getRow$realm().getBoolean(columnInfo.hasDeterminedUrlIndex));
    }

    @Override
    public void setHasDeterminedUrl(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hasDeterminedUrlIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.hasDeterminedUrlIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hasDeterminedUrlIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.hasDeterminedUrlIndex, value);
        }
    }

    @Override
    public Long getUrlDeterminedTimeStamp() {
        proxyState.getRealm$realm().checkIfValid();
        // As with hasDeterminedUrl, a null cell returns null here instead of 0.
        if (proxyState.getRow$realm().isNull(columnInfo.urlDeterminedTimeStampIndex)) {
            return null;
        }
        return (proxyState.getRow$realm().getLong(columnInfo.urlDeterminedTimeStampIndex));
    }

    @Override
    public void setUrlDeterminedTimeStamp(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.urlDeterminedTimeStampIndex, row.getObjectKey(), true);
            } else {
                // The Long is unboxed only on this branch, after the null case has been split off
                // above.
                row.getTable().setLong(columnInfo.urlDeterminedTimeStampIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlDeterminedTimeStampIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.urlDeterminedTimeStampIndex, value);
        }
    }

    @Override
    public boolean getSupportsDownloadableContent() {
        proxyState.getRealm$realm().checkIfValid();
        // supportsDownloadableContent is a required column, so it is read as a plain boolean with
        // no null test; the same holds for the other primitive getters below.
        return (proxyState.getRow$realm().getBoolean(columnInfo.supportsDownloadableContentIndex));
    }

    @Override
    public boolean getSupportsUrlCaching() {
        proxyState.getRealm$realm().checkIfValid();
        return (proxyState.getRow$realm().getBoolean(columnInfo.supportsUrlCachingIndex));
    }

    @Override
    public boolean getRequiresPostProcessing() {
        proxyState.getRealm$realm().checkIfValid();
        return (proxyState.getRow$realm().getBoolean(columnInfo.requiresPostProcessingIndex));
    }

    @Override
    public int getGroupId2() {
        proxyState.getRealm$realm().checkIfValid();
        // Same int cast as unitId: only the low 32 bits of the stored long survive.
        return (int) proxyState.getRow$realm().getLong(columnInfo.groupIdIndex);
    }

    @Override
    public boolean getContentAlreadyDownloaded() {
        proxyState.getRealm$realm().checkIfValid();
        return (proxyState.getRow$realm().getBoolean(columnInfo.contentAlreadyDownloadedIndex));
    }

    @Override
    public void setContentAlreadyDownloaded(boolean value) {
        // The parameter is a primitive boolean, so unlike the nullable setters neither branch
        // needs a null case.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.contentAlreadyDownloadedIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.contentAlreadyDownloadedIndex, value);
    }

    @Override
    public String getFileId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fileIdIndex);
    }

    @Override
    public void setFileId(String value) {
        // Same two-phase pattern as setUrl2; a null fileId clears the cell in both phases.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fileIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fileIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fileIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fileIdIndex, value);
        }
    }

    @Override
    public String getFilePath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.filePathIndex);
    }

    @Override
    public void setFilePath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.filePathIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.filePathIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.filePathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.filePathIndex, value);
        }
    }

    @Override
    public Integer getDownloadPercent() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell returns null; otherwise the stored long is narrowed to int before boxing.
        if (proxyState.getRow$realm().isNull(columnInfo.downloadPercentIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.downloadPercentIndex);
    }

    @Override
    public void setDownloadPercent(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.downloadPercentIndex, row.getObjectKey(), true);
            } else {
                // The Integer is unboxed and widened to long, so 42 is stored as 42L.
                row.getTable().setLong(columnInfo.downloadPercentIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.downloadPercentIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.downloadPercentIndex, value);
        }
    }

    @Override
    public String getStatus2() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.statusIndex);
    }

    @Override
    public void setStatus(String value) {
        // Same construction and default-value checks as the other setters, with the value passed
        // to setString in both branches.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setString(columnInfo.statusIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setString(columnInfo.statusIndex, value);
    }

    @Override
    public int getOrderWithinCourse() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderWithinCourseIndex);
    }

    @Override
    public int getPriority() {
        proxyState.getRealm$realm().checkIfValid();
        // priority is stored as a long and narrowed back to int on read.
        return (int) proxyState.getRow$realm().getLong(columnInfo.priorityIndex);
    }

    @Override
    public void setPriority(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Widening from int to long keeps the sign, so a priority of -3 is stored as -3L.
            row.getTable().setLong(columnInfo.priorityIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.priorityIndex, value);
    }

    @Override
    public boolean getIsRefreshing() {
        proxyState.getRealm$realm().checkIfValid();
        return (proxyState.getRow$realm().getBoolean(columnInfo.isRefreshingIndex));
    }

    @Override
    public void setIsRefreshing(boolean value) {
        // Primitive boolean again: there is no null branch in either phase.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isRefreshingIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isRefreshingIndex, value);
    }

    @Override
    public Long getLastRefreshTimeStamp() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable timestamp: a null cell returns null, not 0.
        if (proxyState.getRow$realm().isNull(columnInfo.lastRefreshTimeStampIndex)) {
            return null;
        }
        return (proxyState.getRow$realm().getLong(columnInfo.lastRefreshTimeStampIndex));
    }

    @Override
    public void setLastRefreshTimeStamp(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastRefreshTimeStampIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.lastRefreshTimeStampIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastRefreshTimeStampIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.lastRefreshTimeStampIndex, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Builds the schema description for the class UnitDownloadStatusDb with room for 18
        // persisted and 0 computed properties; the count matches the addPersistedProperty calls
        // that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UnitDownloadStatusDb", false, 18, 0);
        // In Realm's builder the last three flags mark primary key, indexed and required. unitId
        // is the only primary key, and required is true exactly for the columns whose getters
        // return primitives, so the String and boxed columns accept null.
        builder.addPersistedProperty("", "unitId", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "contentMetadataJson", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "hasDeterminedUrl", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "urlDeterminedTimeStamp", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "supportsDownloadableContent", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "supportsUrlCaching", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "requiresPostProcessing", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "groupId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "contentAlreadyDownloaded", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "fileId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "filePath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "downloadPercent", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("_status", "status", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "orderWithinCourse", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "priority", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isRefreshing", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "lastRefreshTimeStamp", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Writes one Lesson into the table and returns its row key, which is also stored in cache
     * under the object. A row with the same unitId is reused and every column is overwritten, so
     * two inserts with unitId 7 leave one row holding the second object's values.
     */
    public static long insert(Realm realm, Lesson object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm keeps its existing row
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // The Realm is identified by file path. A frozen proxy or a proxy from another Realm
            // file skips this shortcut and is copied like a plain object. On this shortcut nothing
            // is added to cache.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // The table and column keys are resolved through Lesson.class, so the schema's column info
        // for Lesson must be a UnitDownloadStatusDbColumnInfo, or the cast throws.
        Table table = realm.getSchema().getTable(Lesson.class);
        long tableNativePtr = table.getNativePtr();
        UnitDownloadStatusDbColumnInfo columnInfo = (UnitDownloadStatusDbColumnInfo) realm.getSchema().getColumnInfo(Lesson.class);
        long pkColumnIndex = columnInfo.unitIdIndex;
        Integer primaryKeyValue = object.getUnitId();
        long rowIndex = Table.NO_MATCH;
        // The boxed key comes from an int getter, so it is never null and the unitId column is
        // always searched; for unitId 7 this finds the row whose unitId is 7, if one exists.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getUnitId());
        }
        // When no row matches, a new row is created with the key already set, before any other
        // column is written.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getUnitId());
        }
        // The cache entry is recorded before the columns are filled and maps the caller's object
        // to the same key that is returned at the end.
        cache.put(object, rowIndex);
        // Each nullable column receives either its value or an explicit null, so a reused row
        // loses any value the object no longer has; the final false marks these as ordinary
        // writes, unlike the true used by setters during construction.
        String realmGet$url = object.getUrl2();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        String realmGet$contentMetadataJson = object.getContentMetadataJson();
        if (realmGet$contentMetadataJson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentMetadataJsonIndex, rowIndex, realmGet$contentMetadataJson, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentMetadataJsonIndex, rowIndex, false);
        }
        Boolean realmGet$hasDeterminedUrl = object.getHasDeterminedUrl();
        if (realmGet$hasDeterminedUrl != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDeterminedUrlIndex, rowIndex, realmGet$hasDeterminedUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasDeterminedUrlIndex, rowIndex, false);
        }
        // Timestamps are read as Number and stored through longValue; a null Long clears the
        // column.
        Number realmGet$urlDeterminedTimeStamp = object.getUrlDeterminedTimeStamp();
        if (realmGet$urlDeterminedTimeStamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.urlDeterminedTimeStampIndex, rowIndex, realmGet$urlDeterminedTimeStamp.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlDeterminedTimeStampIndex, rowIndex, false);
        }
        // Required columns come from primitive getters and are written without any null test.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.supportsDownloadableContentIndex, rowIndex, object.getSupportsDownloadableContent(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.supportsUrlCachingIndex, rowIndex, object.getSupportsUrlCaching(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.requiresPostProcessingIndex, rowIndex, object.getRequiresPostProcessing(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.groupIdIndex, rowIndex, object.getGroupId2(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.contentAlreadyDownloadedIndex, rowIndex, object.getContentAlreadyDownloaded(), false);
        String realmGet$fileId = object.getFileId();
        if (realmGet$fileId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileIdIndex, rowIndex, realmGet$fileId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileIdIndex, rowIndex, false);
        }
        String realmGet$filePath = object.getFilePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, realmGet$filePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filePathIndex, rowIndex, false);
        }
        Integer realmGet$downloadPercent = object.getDownloadPercent();
        if (realmGet$downloadPercent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.downloadPercentIndex, rowIndex, realmGet$downloadPercent.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.downloadPercentIndex, rowIndex, false);
        }
        // The status value goes into the column registered under the two names _status and status.
        String realmGet$status = object.getStatus2();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.orderWithinCourseIndex, rowIndex, object.getOrderWithinCourse(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, object.getPriority(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRefreshingIndex, rowIndex, object.getIsRefreshing(), false);
        Number realmGet$lastRefreshTimeStamp = object.getLastRefreshTimeStamp();
        if (realmGet$lastRefreshTimeStamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastRefreshTimeStampIndex, rowIndex, realmGet$lastRefreshTimeStamp.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastRefreshTimeStampIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. It resolves the table, native pointer and column info once, then gives
     * each element the same lookup-or-create step and column writes. It returns nothing, so
     * callers read row keys from cache. Each element must be a Lesson, or the cast throws
     * ClassCastException.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getSchema().getTable(Lesson.class);
        long tableNativePtr = table.getNativePtr();
        UnitDownloadStatusDbColumnInfo columnInfo = (UnitDownloadStatusDbColumnInfo) realm.getSchema().getColumnInfo(Lesson.class);
        long pkColumnIndex = columnInfo.unitIdIndex;
        Lesson object = null;
        while (objects.hasNext()) {
            object = (Lesson) objects.next();
            // Objects already in cache are skipped, so a duplicate in the iterator, or an object
            // handled by an earlier call that shares the map, is written once.
            if (cache.containsKey(object)) {
                continue;
            }
            // An object already managed by this Realm keeps its existing row
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Unlike insert, an object already managed by this Realm is recorded in cache
                    // with its existing key, so later duplicates hit the skip above.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // From here each element follows the same steps as insert: search unitId, create the
            // row if absent, cache the key, then overwrite every column. Two elements with the
            // same unitId end with the later one's values.
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = object.getUnitId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getUnitId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getUnitId());
            }
            cache.put(object, rowIndex);
            String realmGet$url = object.getUrl2();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
            }
            String realmGet$contentMetadataJson = object.getContentMetadataJson();
            if (realmGet$contentMetadataJson != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentMetadataJsonIndex, rowIndex, realmGet$contentMetadataJson, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentMetadataJsonIndex, rowIndex, false);
            }
            Boolean realmGet$hasDeterminedUrl = object.getHasDeterminedUrl();
            if (realmGet$hasDeterminedUrl != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDeterminedUrlIndex, rowIndex, realmGet$hasDeterminedUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hasDeterminedUrlIndex, rowIndex, false);
            }
            Number realmGet$urlDeterminedTimeStamp = object.getUrlDeterminedTimeStamp();
            if (realmGet$urlDeterminedTimeStamp != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.urlDeterminedTimeStampIndex, rowIndex, realmGet$urlDeterminedTimeStamp.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlDeterminedTimeStampIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.supportsDownloadableContentIndex, rowIndex, object.getSupportsDownloadableContent(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.supportsUrlCachingIndex, rowIndex, object.getSupportsUrlCaching(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.requiresPostProcessingIndex, rowIndex, object.getRequiresPostProcessing(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.groupIdIndex, rowIndex, object.getGroupId2(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.contentAlreadyDownloadedIndex, rowIndex, object.getContentAlreadyDownloaded(), false);
            String realmGet$fileId = object.getFileId();
            if (realmGet$fileId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileIdIndex, rowIndex, realmGet$fileId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileIdIndex, rowIndex, false);
            }
            String realmGet$filePath = object.getFilePath();
            if (realmGet$filePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, realmGet$filePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.filePathIndex, rowIndex, false);
            }
            Integer realmGet$downloadPercent = object.getDownloadPercent();
            if (realmGet$downloadPercent != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadPercentIndex, rowIndex, realmGet$downloadPercent.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.downloadPercentIndex, rowIndex, false);
            }
            String realmGet$status = object.getStatus2();
            if (realmGet$status != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
            }
            // The three required columns here are written from primitive getters, as in insert.
            Table.nativeSetLong(tableNativePtr, columnInfo.orderWithinCourseIndex, rowIndex, object.getOrderWithinCourse(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, object.getPriority(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRefreshingIndex, rowIndex, object.getIsRefreshing(), false);
            Number realmGet$lastRefreshTimeStamp = object.getLastRefreshTimeStamp();
            if (realmGet$lastRefreshTimeStamp != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastRefreshTimeStampIndex, rowIndex, realmGet$lastRefreshTimeStamp.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastRefreshTimeStampIndex, rowIndex, false);
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the proxy state to the insert methods, which read its Realm path and row key to
        // recognise already-managed objects.
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Identity is the row, not the field values. The other object must be exactly this proxy
        // class and come from a Realm at the same path, in the same frozen state and at the same
        // version, in the same table, with the same object key. Two proxies holding identical data
        // in different rows are unequal.
        if (o == null || UnitDownloadStatusDbRealmProxy.class != o.getClass()) return false;

        UnitDownloadStatusDbRealmProxy aUnitDownloadStatusDb = (UnitDownloadStatusDbRealmProxy) o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aUnitDownloadStatusDb.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version check keeps a proxy read at one Realm version from equalling a proxy of the
        // same row read at another version.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUnitDownloadStatusDb.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are primitive longs, so == compares their values.
        return proxyState.getRow$realm().getObjectKey() == aUnitDownloadStatusDb.proxyState.getRow$realm().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Combines path, table name and object key with the 17/31 scheme, so objects that are
        // equal under equals hash alike. Version and frozen state are left out, which only lets
        // more unequal objects share a hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its two halves; key 5 gives 5, and key
        // 4294967298 (high half 1, low half 2) gives 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid proxy, such as one whose row was deleted or whose Realm was closed, returns
        // fixed text before any getter runs, because the getters would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output reads UnitDownloadStatusDb = proxy[{unitId:7},{url:null},...], with one brace
        // group per column separated by commas. Nullable columns print the word null, and each of
        // those getters is called twice: once for the test and once for the value.
        StringBuilder stringBuilder = new StringBuilder("UnitDownloadStatusDb = proxy[");
        stringBuilder.append("{unitId:");
        stringBuilder.append(getUnitId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(getUrl2() != null ? getUrl2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentMetadataJson:");
        stringBuilder.append(getContentMetadataJson() != null ? getContentMetadataJson() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasDeterminedUrl:");
        stringBuilder.append(getHasDeterminedUrl() != null ? getHasDeterminedUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlDeterminedTimeStamp:");
        stringBuilder.append(getUrlDeterminedTimeStamp() != null ? getUrlDeterminedTimeStamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportsDownloadableContent:");
        stringBuilder.append(getSupportsDownloadableContent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportsUrlCaching:");
        stringBuilder.append(getSupportsUrlCaching());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requiresPostProcessing:");
        stringBuilder.append(getRequiresPostProcessing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        stringBuilder.append(getGroupId2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentAlreadyDownloaded:");
        stringBuilder.append(getContentAlreadyDownloaded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileId:");
        stringBuilder.append(getFileId() != null ? getFileId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filePath:");
        stringBuilder.append(getFilePath() != null ? getFilePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadPercent:");
        stringBuilder.append(getDownloadPercent() != null ? getDownloadPercent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        // The label is _status, the first of the column's two names, while every other label
        // matches its property name.
        stringBuilder.append("{_status:");
        stringBuilder.append(getStatus2() != null ? getStatus2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderWithinCourse:");
        stringBuilder.append(getOrderWithinCourse());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priority:");
        stringBuilder.append(getPriority());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRefreshing:");
        stringBuilder.append(getIsRefreshing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastRefreshTimeStamp:");
        stringBuilder.append(getLastRefreshTimeStamp() != null ? getLastRefreshTimeStamp() : "null");
        stringBuilder.append("}");
        // Closes with ] and no trailing comma, because the commas are appended only between
        // groups.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
