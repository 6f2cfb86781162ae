/*
 * Opens the device calendar's insert-event screen, prefilled from a session item, when the handler
 * is invoked as a function with that item. It reads the context from the fragment passed in at
 * construction.
 */
package app.ilt.sessions

import android.content.Intent
import android.provider.CalendarContract
import java.util.concurrent.TimeUnit

class AddToCalendarHandler(private val presenter: UnitIltFragment) : (SessionItemModel) -> Unit {
    override fun invoke(item: SessionItemModel) {
        val context = presenter.context
        when {
            // Nothing is opened when the fragment has no context, or when the item has no start
            // time or no duration.
            context == null || item.timestamp == null || item.duration == null -> return
            else -> {
                val timestamp = item.timestamp
                val duration = item.duration
                val title = if (!item.multisessionName.isNullOrBlank()) "${item.multisessionName}: ${item.name}" else item.name

                // The timestamp is in seconds and the duration is in minutes, and both become
                // milliseconds. For example, timestamp 1,000 and duration 90 give a begin of
                // 1,000,000 ms and an end of 1,000,000 + 5,400,000 = 6,400,000 ms.
                val begin = timestamp * 1000
                val duration1 = TimeUnit.MINUTES.toMillis(duration.toLong())
                val intent = Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, begin + duration1)
                        .putExtra(CalendarContract.Events.TITLE, title)
                        .putExtra(CalendarContract.Events.DESCRIPTION, item.description)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, item.location)
                context.startActivity(intent)
            }
        }
    }
}
