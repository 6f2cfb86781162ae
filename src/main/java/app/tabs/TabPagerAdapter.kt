package app.tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import adapters.AbstractFragmentStateAdapter
import app.util5.TypeContextImpl
import java.lang.ref.WeakReference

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

/**
 * Runs on every page selection and every max-lifecycle update. Scroll positions are posted to the
 * main thread through ScrollTask instead of being forwarded inline.
 */
fun attachScrollListener() {
    currentFragment?.get()?.let { fragment: TabFragment? ->
        fragment?.addNestedScrollListener { position: Int ->
            TypeContextImpl.postOnMainThread(ScrollTask(this, position))
        }
    }
}

    override fun getItemCount(): Int = tabs.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registered only while attached, so currentFragment stops tracking once the adapter is
        // detached.
        registerFragmentTransactionCallback(fragmentStateCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        unregisterFragmentTransactionCallback(fragmentStateCallback)
    }

// Tracks the fragment whose max lifecycle is being updated as the current one
private val fragmentStateCallback = object :
    FragmentStateAdapter.FragmentTransactionCallback() {
    override fun onFragmentMaxLifecyclePreUpdated(
        fragment: Fragment,
        maxLifecycleState: Lifecycle.State
    ): FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener {
        // A fragment that is not a TabFragment yields a reference to null, which clears the
        // current fragment.
        currentFragment = WeakReference(fragment as? TabFragment)
        attachScrollListener()
        return super.onFragmentMaxLifecyclePreUpdated(fragment, maxLifecycleState)
    }
}

    private var fragmentCache = mutableMapOf<Int, WeakReference<TabFragment>>()

    override fun createFragment(position: Int): Fragment {
        val fragment = tabs[position].factory()

        // Filled on attach, not on creation; a fragment attached later at the same position
        // replaces the entry.
        fragment.setOnAttachedListener { tabFragment: TabFragment ->
            fragmentCache[position] = WeakReference(tabFragment)
        }

        return fragment as Fragment
    }

}
