package app.core.util

import android.util.Log
import app.course.progress.UnitData
import app.course2.CourseUnit

/**
 * The app's [AppLogger]: keeps the lines logged since the last [flush] and writes them to the
 * platform log when flushed; warnings and errors are written at once.
 */
class LogcatAppLogger : AppLogger {

    private val lines = mutableListOf<String>()

    override fun logEntry(entry: UnitData) = add("unit ${entry.id} ${entry.type} ${entry.status}")

    override fun logEvent(unit: CourseUnit, event: String) = add("unit ${unit.id}: $event")

    override fun logRequest(method: String, status: Int, url: String, isCache: Boolean) =
        add("$method $status $url${if (isCache) " (cache)" else ""}")

    override fun logValue(tag: String, message: Any?) = add("$tag: $message")

    override fun logWarning(message: String) {
        Log.w(TAG, message)
    }

    override fun logError(message: Throwable) {
        Log.e(TAG, message.message, message)
    }

    @Synchronized
    override fun flush() {
        lines.forEach { Log.d(TAG, it) }
        lines.clear()
    }

    @Synchronized
    override fun clearLog() {
        lines.clear()
    }

    @Synchronized
    private fun add(line: String) {
        lines.add(line)
    }

    private companion object {
        const val TAG = "AppLogger"
    }
}
