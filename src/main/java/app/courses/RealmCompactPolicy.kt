package app.courses

import io.realm.CompactOnLaunchCallback

/** Compacts the Realm file on launch when it is over 50 MB and less than half of it is in use. */
object RealmCompactPolicy : CompactOnLaunchCallback {
    override fun shouldCompact(totalBytes: Long, usedBytes: Long): Boolean =
        totalBytes > 50L * 1024 * 1024 && usedBytes.toDouble() / totalBytes < 0.5
}
