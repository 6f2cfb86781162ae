/*
 * Turns learning-path slot lists and course access states into user-facing text and icon
 * resources, reading all wording from the Android resources held by `context`. `formatTitles`
 * builds a numbered list of slot labels per path, and `countItems` picks a drawable resource id
 * for each access state. `formatLabel` picks the matching message and, for the two delayed cases,
 * puts a formatted time into it. The `durationFormatter` is resolved through Koin only when a time
 * message is first built.
 */
package app.ui.access

import android.content.Context
import app.course2.AccessState
import app.course2.AccessState.AccessDeniedDelayedAvailability
import app.course2.AccessState.AccessDeniedPrerequisitesRule
import app.course2.AccessState.AccessEnded
import app.course2.AccessState.AccessExpiredTrial
import app.course2.AccessState.AccessGranted
import app.course2.AccessState.AccessLocked
import app.course2.AccessState.AccessNoSubscription
import app.course2.AccessState.AccessNotStarted
import app.course2.AccessState.AccessOutsideWindow
import app.course2.AccessState.AccessPaused
import app.course2.AccessState.AccessReadOnly
import app.course2.AccessState.AccessRevoked
import app.course2.AccessState.AccessSuspended
import app.course2.AccessState.CourseAccessExpired
import app.course2.AccessState.CourseAccessPendingStart
import app.course2.Slot
import app.media.DurationFormatter
import app.screen.TextFormatter
import app.util4.AppUtils.currentTimeSeconds
import com.ixnolor.android.application.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccessMessages(private val context: Context) : TextFormatter, KoinComponent {
    /**
     * Lazy Koin injection: resolution happens on first access, which only the delayed-availability
     * and pending-start branches of `formatLabel` reach.
     */
    private val durationFormatter: DurationFormatter by inject()

    override fun formatTitles(learningPaths: List<List<Slot>>): String {
        var text = ""
        // Empty for the first path, so the output never starts with the "or" line; every later
        // path is preceded by it.
        var separator = ""

        learningPaths.forEach {
            text += separator
            // Numbering restarts at 1 for each path and only advances for slots that produced a
            // label.
            var i = 1
            // A slot with neither `label` nor `index` is skipped by `return@forEach` and gets no
            // number. For paths [[A, B], [C]] the result is "\n1. A\n2. B\n\n<or>\n\n1. C", and an
            // empty list gives "".
            it.forEach { slot ->
                val label = slot.label ?: slot.index?.let { index ->
                    "${context.getString(R.string.learning_path_course_with_id)}$index"
                } ?: return@forEach

                // Each entry starts with its own newline, so non-empty output begins with "\n".
                text += "\n$i. $label"
                i++
            }

            // Assigned after the first path has been appended, which makes the empty initial
            // separator apply only once.
            separator = "\n\n${context.getString(R.string.learning_path_or)}\n"
        }

        return text
    }

    /**
     * Returns a drawable resource id rather than a count. The result is null only for
     * `AccessGranted`, and the `when` covers every state without an `else`.
     */
    override fun countItems(accessState: AccessState): Int? =
        when (accessState) {
            AccessGranted ->
                null
            is AccessDeniedPrerequisitesRule,
            AccessRevoked,
            is AccessDeniedDelayedAvailability,
            is CourseAccessExpired,
            is AccessNotStarted,
            is AccessEnded,
            is AccessLocked,
            is CourseAccessPendingStart,
            is AccessPaused ->
                R.drawable.ic_popup_lock_big
            AccessReadOnly ->
                R.drawable.ic_popup_mobile_unavailable
            AccessSuspended ->
                R.drawable.ic_popup_lock_big
            AccessNoSubscription ->
                R.drawable.ic_popup_lock_big
            AccessExpiredTrial ->
                R.drawable.ic_popup_error
            AccessOutsideWindow ->
                R.drawable.ic_popup_error
        }

    override fun formatLabel(accessState: AccessState): String =
        when (accessState) {
            // Granted access has no message, so an empty string is returned.
            AccessGranted ->
                ""
            AccessReadOnly ->
                context.getString(R.string.unit_error_type_not_supported_on_mobile)
            AccessSuspended ->
                context.getString(R.string.unit_error_currently_unavailable_offline)
            AccessNoSubscription ->
                context.getString(R.string.unit_error_type_unavailable_offline)
            AccessExpiredTrial ->
                context.getString(R.string.unit_error_type_course_not_found)
            AccessOutsideWindow ->
                context.getString(R.string.unit_error_type_unit_not_found)
            is AccessDeniedPrerequisitesRule ->
                context.getString(R.string.unit_error_type_prerequisites_required)
            AccessRevoked -> {
                context.getString(R.string.unit_cannot_be_viewed_sequential_rule)
            }
            is AccessDeniedDelayedAvailability -> {
                // Seconds left until `expiresAt`, measured from `currentTimeSeconds()`. A missing
                // availability or expiry gives 0.
                val duration = accessState.delayAvailability?.expiresAt?.toLong()?.let {
                    it - currentTimeSeconds()
                } ?: 0

                // Seconds are turned into milliseconds for the formatter. For example, an expiry
                // 90 s ahead gives 90000.
                val millis = (duration * 1000)

                // Only a time still in the future gets the formatted countdown. A zero or past
                // expiry falls back to the message without a time.
                if (millis > 0) {
                    context.getString(R.string.unit_error_time_restriction)
                        .format(durationFormatter.formatMedium(millis))
                } else {
                    context.getString(R.string.unit_error_time_restriction_offline)
                }
            }
            is CourseAccessPendingStart -> {
                // `startTime` is passed to `formatLong` as is, and a null start leaves `duration`
                // null.
                val duration = accessState.availability?.startTime?.toLong()?.let {
                    durationFormatter.formatLong(it)
                }

                duration?.let {
                    // The formatted start is passed as a format argument of the string resource.
                    // Without it, the generic access message is used.
                    context.getString(R.string.error_course_delayed_availability, it)
                } ?: context.getString(R.string.error_course_access_message)
            }
            is CourseAccessExpired ->
                context.getString(R.string.error_course_access_expired)
            is AccessNotStarted,
            is AccessEnded,
            is AccessLocked,
            is AccessPaused -> {
                // All four of these states share the generic access message.
                context.getString(R.string.error_course_access_message)
            }
        }
}
