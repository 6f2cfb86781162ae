/*
 * Walks a view and all its descendants and tells each one's pooling listeners to release. A view
 * with no holder gets an empty one stored in its tag, so later walks find it there.
 */
package app.pooling

import android.view.View
import androidx.core.view.allViews

private val poolingContainerListenerHolderTag = androidx.customview.poolingcontainer.R.id.pooling_container_listener_holder_tag

private val isPoolingContainerTag = androidx.customview.poolingcontainer.R.id.is_pooling_container_tag

fun View.releasePoolingContainers() {
    fun View.releasePoolingContainerListeners() {
        allViews.forEach { view ->
            (view.getTag(poolingContainerListenerHolderTag) as PoolingContainerListenerHolder?
                ?: PoolingContainerListenerHolder().also {
                    view.setTag(poolingContainerListenerHolderTag, it)
                }).notifyListeners()
        }
    }
    releasePoolingContainerListeners()
}
