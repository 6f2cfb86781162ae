package extensions

import android.view.View
import viewutils.setScaleUniform

/**
 * Scales the view to full size when shown, or to zero when hidden, animated if asked.
 */
fun View.setScaleUniform(shown: Boolean, animate: Boolean) {
    val scale = if (shown) 1f else 0f
    if (animate) {
        animate().scaleX(scale).scaleY(scale).start()
    } else {
        setScaleUniform(scale)
    }
}
