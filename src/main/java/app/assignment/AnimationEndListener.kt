package app.assignment

import android.animation.Animator

/**
 * A reusable [Animator.AnimatorListener] that executes an action ([onEnd]) when the
 * associated animation finishes.
 */
class AnimationEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * Only the end callback runs the action; start, cancel and repeat callbacks are left empty.
     */
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
