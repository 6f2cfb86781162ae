package app.media

import android.content.Context
import android.text.format.DateUtils

/**
 * [DurationFormatter] over the platform's DateUtils. Callers hand it both spans and points in time
 * (epoch milliseconds): medium formats a span ("1:30"), the others a point in time.
 */
class DefaultDurationFormatter(private val context: Context) : DurationFormatter {
    override fun formatShort(durationMs: Long): String =
        DateUtils.formatDateTime(context, durationMs, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)

    override fun formatMedium(durationMs: Long): String = DateUtils.formatElapsedTime(durationMs / 1000)

    override fun formatLong(durationMs: Long): String =
        DateUtils.formatDateTime(context, durationMs, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR)

    override fun formatRelative(durationMs: Long): String =
        DateUtils.getRelativeTimeSpanString(durationMs, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
}
