/*
 * Builds display-ready session rows from course summaries. fromEvent sorts an event's children by
 * start key: the first child becomes the row and the rest become its linked rows. fromSessionItem
 * copies the fields and works out fullness and expiry. Construction then derives the text colour
 * from the background's luminance, plus day, time and month strings from the timestamp in seconds.
 */
package app.ilt.sessions

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import app.course2.ScheduledEvent
import app.course2.SessionMode
import app.course2.SessionSummary
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.LONG
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Locale

/**
 * As a data class, only these constructor values take part in equals, hashCode and copy. The
 * derived properties and joinUrl are left out.
 */
data class SessionItemModel(
    val status: SessionStatus,
    val multisessionName: String?,
    val linkedSessions: List<SessionItemModel>,
    val sessionId: Int,
    val unitId: Int?,
    val isWebinar: Boolean,
    val earliestJoinTime: Long?,
    val location: String?,
    val timestamp: Long?,
    val duration: Int?,
    val capacity: Int?,
    val registeredUsers: Int?,
    val name: String?,
    val description: String?,
    val instructorName: String?,
    val instructorAvatar: String?,
    @ColorInt val dayBackgroundColor: Int,
    val isSessionFull: Boolean,
    val hasConcluded: Boolean
) {
    /**
     * Uses the XYZ Y component, whose range is 0 to 100. White gives Y=100, and 1.0 > 0.5 yields
     * black. Pure blue gives Y of about 7.2, and 0.072 yields white.
     */
    @ColorInt
    val textColor: Int

    val dayOfMonth: Int
    val dateText: String
    val timeText: String

    init {
        val xyz = DoubleArray(3)
        val r = Color.red(dayBackgroundColor)
        val g = Color.green(dayBackgroundColor)
        val b = Color.blue(dayBackgroundColor)
        ColorUtils.RGBToXYZ(r, g, b, xyz)
        // Black text on light day backgrounds, white text on dark ones.
        textColor = if (xyz[1] / 100 > 0.5) Color.BLACK else Color.WHITE

        // The current year is captured before the same Calendar is moved to the session's time. It
        // is later used to decide whether the year is shown.
        val now = Calendar.getInstance()
        val currentYear = now.get(YEAR)

        // The timestamp is in seconds, hence ×1000. A null timestamp becomes epoch zero, so the
        // date fields show that day rather than being empty.
        now.timeInMillis = (timestamp ?: 0L) * 1000

        dayOfMonth = now.get(DAY_OF_MONTH)
        // 24-hour time in the default time zone, for example 14:05.
        timeText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.time)

        // The long month name alone when the session falls in the current year, otherwise the
        // month, a comma and the year. If the platform returns no name, the text is empty.
        dateText = now.getDisplayName(MONTH, LONG, Locale.getDefault())?.let { month ->
            if (now.get(YEAR) == currentYear) {
                // Some locales give lower-case month names, so the first character is title-cased.
                month.replaceFirstChar { it.titlecase(Locale.getDefault()) }
            } else {
                "${month.replaceFirstChar { it.titlecase(Locale.getDefault()) }}, ${now.get(YEAR)}"
            }
        } ?: ""
    }

    /**
     * Kept outside the constructor, so it is not part of equality, and copy() drops it.
     * fromSessionItem fills it in after construction.
     */
    var joinUrl: String? = null

    /**
     * compareValues puts a null sortKey before any non-null one, so summaries without a start key
     * sort first.
     */
    class StartTimeComparator : Comparator<SessionSummary> {

        override fun compare(o1: SessionSummary, o2: SessionSummary): Int {
            return compareValues(o1.sortKey, o2.sortKey)
        }
    }

    companion object {
        /** The user is registered in a session whose access is enabled. */
        fun isRegistered(session: ScheduledEvent): Boolean = session.settings?.isEnabled == true

        /** A session has concluded once its start (seconds) plus its length in minutes has passed. */
        fun isExpired(session: SessionSummary): Boolean {
            // sortKey is preferred, falling back to startTime. If both are null, the session never
            // counts as expired.
            val start = session.sortKey ?: session.startTime ?: return false
            // position is taken as minutes. For example, a start of 1000 s with position 90 ends
            // at 1000+5400=6400 s, which is compared with the current epoch seconds. A null
            // position means zero length.
            return start + (session.position ?: 0) * 60L < System.currentTimeMillis() / 1000
        }


        /**
         * Returns null when the event has no children or an empty list. If the user is not
         * registered, every row gets UnavailableStatus instead of the given status.
         */
        fun fromEvent(session: ScheduledEvent, status: SessionStatus): SessionItemModel? {
            val sStatus = if (isRegistered(session)) status else SessionStatus.UnavailableStatus
            return session.children
                ?.sortedWith(StartTimeComparator())
                ?.let { children ->
                    children.firstOrNull()?.let { first ->
                        val sessions = children
                            .subList(1, children.size)
                            .map { fromSessionItem(it, sStatus, emptyList()) }
                        // Children after the first become linked rows, each with no links of its
                        // own, all attached to the earliest child.
                        fromSessionItem(first, sStatus, sessions)
                    }
                }
        }

        /**
         * Fills the positional constructor from the summary's fields. Field names do not line up,
         * so check the order in the call below when editing.
         */
        fun fromSessionItem(
            session: SessionSummary,
            status: SessionStatus,
            linkedSessions: List<SessionItemModel>
        ): SessionItemModel {

            val location = session.location
            val sessionId = session.id
            val unitId = session.level
            val isWebinar = session.mode == SessionMode.webinar
            val earliestJoinTime = session.startTime
            val linkedSessionId = session.code
            val timestamp = session.sortKey
            val duration = session.position
            val capacity = session.count
            val registeredUsers = session.capacity
            val name = session.name
            val description = session.description
            val instructorName = session.link?.name
            val instructorAvatar = session.link?.url
            // A null slug gives a white background, and so black text. toColorInt throws on a
            // string it cannot parse.
            val dayBackgroundColor = session.slug?.toColorInt() ?: Color.WHITE
            // For example, 20 registered out of 20 capacity is full, and -1 registered is never
            // full. Two nulls compare as equal, so a summary with neither value also counts as
            // full.
            val isSessionFull = registeredUsers != -1 &&
                    registeredUsers == capacity
            // Checked once when the model is built. It does not change as time passes unless the
            // model is rebuilt.
            val hasConcluded = isExpired(session)

            val model = SessionItemModel(
                status,
                linkedSessionId,
                linkedSessions,
                sessionId,
                unitId,
                isWebinar,
                earliestJoinTime,
                location,
                timestamp,
                duration,
                capacity,
                registeredUsers,
                name,
                description,
                instructorName,
                instructorAvatar,
                dayBackgroundColor,
                isSessionFull,
                hasConcluded
            )

            // The join link comes from the summary's venue and is set only here.
            model.joinUrl = session.venue

            return model
        }
    }
}
