package app.question

import android.view.View
import unit.SingleUnitViewModel
import unit.UnitBottomBar
import unit.UnitFragment

/**
 * The bottom bar's complete button (checkbox and browse units): asks the player to complete the
 * unit started at requestTime. The button is disabled until the next unit shows it again.
 */
class CompleteClickListener(
    private val bar: UnitBottomBar,
    private val requestTime: Int,
    private val clickCount: Int
) : View.OnClickListener {
    private var clicks = 0

    override fun onClick(view: View) {
        clicks++
        if (clicks < clickCount) return
        view.isEnabled = false
        bar.emitEvent(UnitFragment.UnitEvent.ResultReceived(SingleUnitViewModel.UnitCompletionRequest(requestTime, null, false)))
    }
}
