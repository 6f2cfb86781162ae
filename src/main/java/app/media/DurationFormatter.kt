/*
 * Declares four ways to format a millisecond duration as text.
 */
package app.media

interface DurationFormatter {
    fun formatShort(durationMs: Long): String
    fun formatMedium(durationMs: Long): String
    fun formatLong(durationMs: Long): String
    fun formatRelative(durationMs: Long): String
}
