package app.time

/**
 * Wall-clock time for request throttling.
 */
object Clock {
    /** Milliseconds since the epoch. */
    fun now(): Long = System.currentTimeMillis()
}
