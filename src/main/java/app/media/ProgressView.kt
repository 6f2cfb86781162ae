/*
 * Binds a unit status to a progress bar and reports cancelable, enabled and visible flags.
 */
package app.media

import android.widget.ProgressBar
import app.course.progress.UnitStatus

interface ProgressView {
    fun bind(progressBar: ProgressBar, status: UnitStatus)
    fun isCancelable(): Boolean
    fun isEnabled(): Boolean
    fun isVisible(): Boolean
}
