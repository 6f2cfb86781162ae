/*
 * Sends Koin log messages to Logcat under the tag [Koin] and drops those below the set level.
 */
package app.logging

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class AndroidLogger(level: Level) : Logger(level) {

    override fun display(level: Level, msg: String) {
        // For example, at INFO a DEBUG message returns here, and any level other than DEBUG or
        // INFO is logged as an error.
        if (this.level > level) return
        when (level) {
            Level.DEBUG -> Log.d("[Koin]", msg)
            Level.INFO -> Log.i("[Koin]", msg)
            Level.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }

}
