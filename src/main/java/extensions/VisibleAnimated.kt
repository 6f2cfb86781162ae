package extensions

import android.view.View
import com.ixnolor.android.application.R

/**
 * Fades the view in when shown; hides it at once. With animate false the fade takes no time.
 */
fun View.setVisibleAnimated(visible: Boolean, animate: Boolean) {
    if (visible) {
        val duration = if (animate) resources.getInteger(R.integer.default_animation_duration) else 0
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration.toLong())
    } else {
        visibility = View.GONE
    }
}
