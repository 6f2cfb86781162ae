package sheet

import android.view.View
import app.media.Sheet

/**
 * Sheet content that is just a view already built by the caller.
 */
class SheetViewContent(private val view: View) : Sheet.SheetContent {

    override fun getView(): View = view

    override fun onAttach(sheet: Sheet) {}

    override fun onDetach(sheet: Sheet) {}
}
