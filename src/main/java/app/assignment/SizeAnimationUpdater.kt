/*
 * Animator listener that resizes a view as a square. Each frame's animated Int becomes both width
 * and height, while the left and top margins are scaled from the animated range into their own
 * ranges and shifted by fixed offsets.
 */
package app.assignment

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import ui.helpers.AppUtils

class SizeAnimationUpdater(
    private val animatedValueRange: IntRange,
    private val leftMarginRange: IntRange,
    private val topMarginRange: IntRange,
    private val layoutParams: FrameLayout.LayoutParams,
    private val leftOffset: Int,
    private val topOffset: Int,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast requires an integer animator; any other value type throws here, outside the
        // try.
        val value = animation.getAnimatedValue() as Int // pixels
        val leftMargin = AppUtils.scaleToRange(animatedValueRange, value, leftMarginRange)
        val topMargin = AppUtils.scaleToRange(animatedValueRange, value, topMarginRange)
        // A failure while applying one frame is dropped, and the next frame tries again.
        try {
            layoutParams.width = value
            layoutParams.height = value
            layoutParams.leftMargin = leftMargin + leftOffset
            layoutParams.topMargin = topMargin + topOffset
            view.requestLayout()
        } catch (ignored: Throwable) {}
    }
}
