// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm;

/** Names a Realm (a file in the folder Realm.init was given) and its schema version; Realms opened with equal paths share their data. */
public class RealmConfiguration {
    private final String name;
    private final String directory = Realm.directory;
    private final long schemaVersion;
    private final CompactOnLaunchCallback compactOnLaunch;
    /** The path (Realm's canonicalPath), as the generated proxies read it. */
    public final String c;

    RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.c = getPath();
        this.schemaVersion = builder.schemaVersion;
        this.compactOnLaunch = builder.compactOnLaunch;
    }

    public String getRealmFileName() {
        return name;
    }

    public String getPath() {
        return directory + "/" + name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    /** Kept for the caller's benefit: the data lives in memory, so there is nothing to compact. */
    public CompactOnLaunchCallback getCompactOnLaunchCallback() {
        return compactOnLaunch;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion = 0L;
        private CompactOnLaunchCallback compactOnLaunch;

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0L) {
                throw new IllegalArgumentException("Schema version must be 0 or more: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder compactOnLaunch(CompactOnLaunchCallback callback) {
            if (callback == null) {
                throw new IllegalArgumentException("A non-null compactOnLaunch callback is required.");
            }
            this.compactOnLaunch = callback;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
