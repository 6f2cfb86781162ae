package app.tabs

import androidx.fragment.app.Fragment
import adapters.AbstractFragmentStateAdapter
import util.postOnMainThread
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class TabPagerAdapter(
    fragment: Fragment,
    val tabs: List<TabConfig>
) : AbstractFragmentStateAdapter(fragment) {

    /**
     * Held weakly so the adapter does not keep a destroyed fragment alive; get() can return null.
     */
    var currentFragment: WeakReference<TabFragment?>? = null
    var onNestedScrollListener: ((Int) -> Unit)? = null
    var onFragmentSelectedListener: ((TabFragment) -> Unit)? = null
    private val scrollListenerFragments = WeakHashMap<TabFragment, Boolean>()

/**
 * Runs on every page selection and when the selected page attaches. Scroll positions are posted to the
 * main thread through ScrollTask instead of being forwarded inline.
 */
fun attachScrollListener() {
    currentFragment?.get()?.let { fragment: TabFragment? ->
        if (fragment == null || scrollListenerFragments.put(fragment, true) != null) return@let
        fragment.addNestedScrollListener { position: Int ->
            if (currentFragment?.get() === fragment) postOnMainThread(ScrollTask(this, position))
        }
    }
}

    override fun getItemCount(): Int = tabs.size

    /**
     * Position of the selected page. Its fragment becomes the current one when selected, or when
     * it is attached if it was not yet.
     */
    var selectedPosition = 0

    fun selectPosition(position: Int) {
        selectedPosition = position
        currentFragment = WeakReference(fragmentCache[position]?.get())
        attachScrollListener()
    }

    private var fragmentCache = mutableMapOf<Int, WeakReference<TabFragment>>()

    override fun createFragment(position: Int): Fragment {
        val fragment = tabs[position].factory()

        // Filled on attach, not on creation; a fragment attached later at the same position
        // replaces the entry.
        fragment.setOnAttachedListener { tabFragment: TabFragment ->
            fragmentCache[position] = WeakReference(tabFragment)
            if (position == selectedPosition) {
                selectPosition(position)
            }
        }

        return fragment as Fragment
    }

}
