/*
 * An abstract list fragment that serves as a tab page. A host can learn when it attaches and
 * follow its list's vertical scroll offset. It also marks the injected renderer visible on each
 * resume. Listeners added before the view exists are kept, and they fire once onViewCreated
 * installs the scroll listener.
 */
package search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.coursetabs.BaseListFragment
import app.tabs.TabFragment
import org.koin.android.ext.android.inject
import app.media.StateRenderer

abstract class ScreenBase(layoutId: Int) : BaseListFragment(layoutId), TabFragment {

    private val sessionTracker: StateRenderer by inject()

    override var collapsedHeight: Int? = 40

    /**
     * Only one attach listener is kept; setting another replaces it.
     */
    private var attachedListener: ((TabFragment) -> Unit)? = null

    private val scrollListeners = mutableListOf<(Int) -> Unit>()

    override fun setOnAttachedListener(listener: (TabFragment) -> Unit) {
        attachedListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedListener?.invoke(this)
    }

    /**
     * The listener gets the list's scroll offset on every scroll, once the view exists.
     */
    override fun addNestedScrollListener(listener: (Int) -> Unit) {
        scrollListeners.add(listener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The total scrolled distance is passed on, not the dy delta, so listeners get an
                // absolute position.
                val offset = recyclerView.computeVerticalScrollOffset()
                scrollListeners.forEach { it(offset) }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        sessionTracker.setVisible(true)
    }


}
