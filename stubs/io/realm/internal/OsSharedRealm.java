// Stand-in for the Realm library (its runtime needs an Android native library): only the members the app calls, data kept in memory.
package io.realm.internal;

import java.util.function.LongSupplier;

/** A Realm's data as one version: the count of transactions committed to it. */
public final class OsSharedRealm {
    private final LongSupplier commits;

    public OsSharedRealm(LongSupplier commits) {
        this.commits = commits;
    }

    public VersionID getVersionID() {
        return new VersionID(commits.getAsLong());
    }

    /** The version the data is at; equal for instances that read the same committed data. */
    public static final class VersionID {
        final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof VersionID && ((VersionID) other).version == version;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(version);
        }
    }
}
