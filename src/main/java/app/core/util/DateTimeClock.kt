/*
 * Implements Clock with the system clock and a fixed day/month/year, 24-hour text pattern.
 */
package app.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeClock : Clock {

    private val dateFormat = SimpleDateFormat("dd/MM/yyyy, HH:mm:ss", Locale.ROOT)

    /**
     * Date takes milliseconds, so a value from currentSeconds must be multiplied by 1000 before
     * formatting.
     */
    override fun formatTime(timestamp: Long): String {
        return dateFormat.format(Date(timestamp)).toString()
    }

    override fun currentSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }
}
