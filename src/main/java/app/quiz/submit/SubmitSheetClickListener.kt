package app.quiz.submit

import android.view.View
import app.media.Sheet
import unit.UnitBottomBar

/**
 * The bottom bar's answer button (units completed by a question): opens the question sheet of the
 * player at the given expansion level.
 */
class SubmitSheetClickListener(
    private val bar: UnitBottomBar,
    private val level: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        bar.fragment.get()?.showQuestionSheet(Sheet.SheetState(true, level))
    }
}
