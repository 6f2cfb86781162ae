/*
 * Acts as a function that waits 700 ms on the main looper, then sends a forced completion request
 * with no feedback for the unit through the bottom bar's emitter and morphs its button.
 */
package unit

import android.os.Handler
import android.os.Looper
import android.view.View

class DelayedContinueAction(
    private val bottomBar: UnitBottomBar,
    private val unitId: Int
) : () -> Unit {

    override fun invoke() {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                bottomBar.emitEvent(
                    UnitFragment.UnitEvent.ResultReceived(
                        SingleUnitViewModel.UnitCompletionRequest(unitId, null, true)
                    )
                )
                // After the morph ends, the button is hidden and set back to the hidden style.
                bottomBar.button.morphTo(QuestionsConstants.customButtonStyle, onEnd = {
                    bottomBar.button.visibility = View.GONE
                    bottomBar.button.morphTo(QuestionsConstants.hiddenButtonStyle, false)
                })
            } catch (ignored: Throwable) {
                // Failures of the delayed action are ignored.
            }
        }, 700)
    }
}
