package search

import app.coursetabs.BaseListFragment
import org.koin.android.ext.android.inject
import app.media.StateRenderer

abstract class ScreenBase(layoutId: Int) : BaseListFragment(layoutId) {

    private val sessionTracker: StateRenderer by inject()

    override var collapsedHeight: Int? = 40

    /**
     * Runs on every resume, so visibility is set again each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        sessionTracker.setVisible(true)
    }


}
