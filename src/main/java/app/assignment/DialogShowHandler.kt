/*
 * Takes a sheet, sets the content fragment's viewer height from the dialog mode, then gives the
 * sheet a show listener that ignores show events.
 */
package app.assignment

import android.content.Context
import app.media.Sheet

internal class DialogShowHandler(
    private val fragment: UnitAssignmentFragment,
    private val context: Context,
    private val dialogMode: Int
) : (Sheet) -> Unit {
    override fun invoke(sheet: Sheet) {
        fragment.run {
            // Inside run, plain context would mean the fragment's own, so the label selects the
            // constructor's context.
            findContentFragment(this@DialogShowHandler.context)?.setViewerHeight(dialogMode)
            sheet.setOnShowListener(EmptyShowListener)
        }
    }
}
