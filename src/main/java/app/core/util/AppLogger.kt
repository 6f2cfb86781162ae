/*
 * Declares logging for course entries, unit events, network requests, tagged values, warnings and
 * errors, plus flush and clear calls; the companion supplies one shared implementation from the
 * app's Koin container.
 */
package app.core.util

import app.course.progress.UnitData
import app.course2.CourseUnit
import app.injection.ServiceRegistry
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

interface AppLogger {
    companion object {
        /**
         * Reading logger right away resolves it when the companion first loads, so
         * ServiceRegistry's container must already bind AppLogger by then.
         */
        val instance: AppLogger = object : KoinComponent {
            val logger: AppLogger by inject()

            override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
        }.logger
    }

    fun logEntry(entry: UnitData)
    fun logEvent(unit: CourseUnit, event: String)
    fun logRequest(method: String, status: Int, url: String, isCache: Boolean)

    fun logValue(tag: String, message: Any?)
    fun logWarning(message: String)
    fun logError(message: Throwable)
    fun flush()
    fun clearLog()
}
