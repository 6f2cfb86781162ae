package app.bundle

import app.content.Metadata

/**
 * The largest attachment accepted for one content type: [timestamp] holds the limit in bytes.
 */
class CacheLimit(bytes: Long) : Metadata {
    override val extras: Map<String, String> = emptyMap()
    override val timestamp: Long = bytes
}
