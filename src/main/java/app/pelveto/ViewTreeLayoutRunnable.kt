/*
 * A Runnable that calls the fragment's restoreSpeedControls when it runs.
 */
package app.pelveto

import android.view.View

class ViewTreeLayoutRunnable(
        private val owner: PelveToFragment,
        view: View
) : Runnable {

    override fun run() {
        owner.restoreSpeedControls()
    }
}
