package adapters

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.core.application.util.adapter.AbstractRecyclerViewAdapterLifecycleObserver
import java.lang.ref.WeakReference

/**
 * Adapter of a list shown in [fragment]. Once a RecyclerView takes it, it is tied to the fragment's
 * view lifecycle: set again on resume and taken off the RecyclerView when the view is destroyed,
 * so the adapter never keeps a dead view hierarchy alive.
 */
abstract class AbstractRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(
    private val fragment: Fragment
) : RecyclerView.Adapter<VH>() {

    /** The view lifecycle the observer was added to; one observer per fragment view. */
    private var observedOwner: LifecycleOwner? = null

    /** The fragment showing the list, for rows that need its context; empty once it is gone. */
    val fragmentRef = WeakReference(fragment)

    /** Where the list's loading stands, as the adapter was last told. */
    var state: Int = 0
        @JvmName("assignState") private set

    fun setState(state: Int) {
        this.state = state
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val owner = fragment.viewLifecycleOwnerLiveData.value ?: return
        if (owner === observedOwner) {
            return
        }
        observedOwner = owner
        @Suppress("UNCHECKED_CAST")
        owner.lifecycle.addObserver(
            AbstractRecyclerViewAdapterLifecycleObserver(
                WeakReference(recyclerView),
                WeakReference(this as AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>)
            )
        )
    }
}
