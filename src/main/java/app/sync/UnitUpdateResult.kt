package app.sync

import app.course2.Result

/**
 * What one run of sending the units completed offline did: [completed] once the server answered (or nothing was
 * pending), [failed] the units left for a later run, [error] the failure when it did not answer.
 */
open class UnitUpdateResult {
    @JvmField var completed = false
    @JvmField var failed = 0
    @JvmField var error: Throwable? = null
    /** The server's answer for each sent unit, by unit id. */
    @JvmField var updatedUnits: Map<String, Result>? = null
}

/** The same for the units viewed offline, with the server's answers in [updates]. */
class UnitUpdateBatch : UnitUpdateResult() {
    @JvmField var updates: List<*>? = null
}
