package app.brirorix

import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultBriroRixPresenter
import kotlinx.coroutines.delay

// Counts the notification down one second at a time, then dismisses it.
internal suspend fun dismissAfterCountdown(
    durationSeconds: Long,
    presenter: DefaultBriroRixPresenter,
    notification: BriroRixView,
) {
    // A zero or negative duration skips the loop and dismisses at once; the Long is truncated to
    // Int.
    repeat(durationSeconds.toInt()) { tickIndex ->
        delay(1000L)
        // Holds the index of the last finished second, so 3 seconds stores 0, 1, then 2.
        presenter.currentTick = tickIndex
    }
    // Cleared before dismiss(), which cancels any dismissJob, so the running countdown is not
    // cancelled by its own dismissal.
    presenter.dismissJob = null
    notification.dismiss()
}
