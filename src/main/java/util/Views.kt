package util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * Takes the view out of its parent; nothing happens when it has none or the parent is not a
 * ViewGroup.
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Posts the action to the main thread. It always posts, even from the main thread, so the action
 * runs later and never inline.
 */
fun postOnMainThread(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}
