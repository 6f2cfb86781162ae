/*
 * Runs DiffUtil on this callback with move detection turned on.
 */
package app.ilt.sessions

import androidx.recyclerview.widget.DiffUtil

internal fun DiffUtil.Callback.computeDiff(): DiffUtil.DiffResult = DiffUtil.calculateDiff(this, true)
