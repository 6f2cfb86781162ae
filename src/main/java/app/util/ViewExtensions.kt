package app.util

import android.view.View
import android.view.ViewGroup

/**
 * Detaches the view from its parent. Nothing happens when the view has no parent or the parent is
 * not a ViewGroup.
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
