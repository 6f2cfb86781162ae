/*
 * Abstracts the current time in whole seconds and turning a timestamp into text.
 */
package app.core.util

interface Clock {
    fun currentSeconds(): Long
    fun formatTime(timestamp: Long): String
}
