package com.ixnolor.android.core.application.util.adapter

import adapters.AbstractRecyclerViewAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Attaches an [AbstractRecyclerViewAdapter] to its `RecyclerView` when the lifecycle is
 * resumed and detaches it when the lifecycle is destroyed.
 *
 * Both are held through weak references so that neither is kept alive by this observer.
 */
class AbstractRecyclerViewAdapterLifecycleObserver(
    private val recyclerViewRef: WeakReference<RecyclerView>,
    private val adapterRef: WeakReference<AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>>
) : LifecycleEventObserver {

    /**
     * If the RecyclerView has been collected there is nothing to attach or detach.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val recyclerView = recyclerViewRef.get() ?: return

        when (event.targetState) {
            Lifecycle.State.RESUMED -> {
                val adapter = adapterRef.get() ?: return
                // Skips reassigning the same adapter, which would make the RecyclerView drop and
                // rebind its current views.
                if (recyclerView.adapter != adapter) {
                    recyclerView.adapter = adapter
                }
            }
            // Cleared even if the adapter is already gone, so the RecyclerView holds no adapter
            // after destruction.
            Lifecycle.State.DESTROYED -> recyclerView.adapter = null
            else -> {
                // We do not care.
            }
        }
    }
}
