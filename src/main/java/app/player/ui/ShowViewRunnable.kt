/*
 * Sets the given ReadMoreTextView to VISIBLE each time the runnable runs, whatever its visibility
 * was before.
 */
package app.player.ui

import android.view.View
import com.ixnolor.android.core.application.util.view.ReadMoreTextView

class ShowViewRunnable(
    view: View,
    private val readMoreView: ReadMoreTextView
) : Runnable {

    override fun run() {
        readMoreView.setVisibility(0)  // 0 = View.VISIBLE
    }
}
