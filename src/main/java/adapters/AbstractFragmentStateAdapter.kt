package adapters

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixnolor.android.core.application.util.adapter.AbstractFragmentStateAdapterLifecycleObserver
import java.lang.ref.WeakReference

/**
 * Pager adapter of pages shown in [fragment]. Once a pager takes it, it is tied to the fragment's
 * view lifecycle: set again on resume and taken off the pager when the view is destroyed, so the
 * adapter never keeps a dead view hierarchy alive.
 */
abstract class AbstractFragmentStateAdapter(
    private val fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /** The view lifecycle the observer was added to; one observer per fragment view. */
    private var observedOwner: LifecycleOwner? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val owner = fragment.viewLifecycleOwnerLiveData.value ?: return
        if (owner === observedOwner) {
            return
        }
        observedOwner = owner
        owner.lifecycle.addObserver(
            AbstractFragmentStateAdapterLifecycleObserver(WeakReference(recyclerView), WeakReference(this))
        )
    }
}
