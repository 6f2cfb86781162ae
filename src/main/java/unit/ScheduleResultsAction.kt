/*
 * Waits 700 ms and then dismisses the fragment's question sheet. Once dismissal finishes, it
 * resets the sheet state, shows the completed sheet with the stored result, and hides the
 * controller's button while morphing it to the custom style.
 */
package unit

import android.os.Handler
import android.os.Looper
import android.view.View
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton
import java.lang.ref.WeakReference

internal class ScheduleResultsAction(
		private val fragmentRef: WeakReference<UnitFragment>,
		fragment: UnitFragment,
		private val state: SingleUnitViewModel.UnitCompletionResult) : () -> Unit {

    override fun invoke() {
        val delay = 700L
        // Posting to the main looper makes the UI work run on the main thread from whatever thread
        // invoke is called.
        Handler(Looper.getMainLooper()).postDelayed({
            fragmentRef.get()?.also {
                it.questionSheet?.dismiss {
					// The fragment is re-read from the weak reference at each step, so one
					// destroyed during the delay or the dismissal turns the remaining steps into
					// no-ops.
					fragmentRef.get()?.sheetState?.reset()
                    fragmentRef.get()?.showCompletedSheet(state)
					fragmentRef.get()?.controller?.also {
						val fab: WelneriaButton = it.button
						fab.visibility = View.GONE
						fab.morphTo(QuestionsConstants.customButtonStyle, false)
					}
                }
            }
        }, delay)
    }
}
