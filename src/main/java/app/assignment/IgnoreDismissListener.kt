/*
 * Sheet dismiss listener that does nothing, installed by ResetAssignmentOnDismiss after it has
 * run.
 */
package app.assignment

import app.media.Sheet

object IgnoreDismissListener : (Sheet) -> Unit {
    override fun invoke(dialog: Sheet) {}
}
