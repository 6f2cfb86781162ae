/*
 * Sheet dismiss listener that does nothing, installed in place of a one-shot listener after it has
 * run.
 */
package app.assignment

import app.media.Sheet

object EmptyDialogConsumer : (Sheet) -> Unit {
    override fun invoke(dialog: Sheet) {}
}
