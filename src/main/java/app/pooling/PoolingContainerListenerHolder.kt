/*
 * Keeps pooling listeners and calls onRelease on them from the last one added back to the first.
 */
package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

class PoolingContainerListenerHolder {

    val listeners = ArrayList<PoolingContainerListener>()

    fun notifyListeners() {
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onRelease()
        }
    }

}
