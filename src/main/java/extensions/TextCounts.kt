package extensions

import android.animation.ValueAnimator
import app.profile2.TextAnimationUpdater
import android.widget.TextView

/**
 * Shows the count; with animate it counts up from zero over half a second.
 */
fun TextView.animateTextCount(count: Int, animate: Boolean) {
    if (!animate || count == 0) {
        text = count.toString()
        return
    }
    ValueAnimator.ofInt(0, count).apply {
        duration = 500L
        addUpdateListener(TextAnimationUpdater(this@animateTextCount))
    }.start()
}
