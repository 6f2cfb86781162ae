package app.coursetabs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.task.BaseFragment

/**
 * Base of the screens that show a pull-to-refresh list. A host (a tab or a pager) can set
 * [viewCreatedListener]; subclasses call it once their view is set up.
 */
abstract class BaseListFragment(layoutId: Int) : BaseFragment(layoutId) {

    abstract val recyclerView: RecyclerView

    abstract val swipeRefreshLayout: SwipeRefreshLayout

    var viewCreatedListener: ((BaseListFragment) -> Unit)? = null

    /**
     * Lets a host hand over the views around the list: its page view and, when there is one, a
     * header. Does nothing by default.
     */
    open fun bindViews(view: View, header: View?) {
    }
}
