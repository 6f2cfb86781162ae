/*
 * Animator listener that, when a width animation ends, writes the target width into the owner's
 * button, truncating the float toward zero.
 */
package animation.evaluators

import android.animation.Animator

class WidthAnimatorListener(
    @JvmField val owner: ButtonHolder,
    @JvmField val targetWidth: Float
) : Animator.AnimatorListener {

    /**
     * Android also calls this after a cancel, so a cancelled animation still snaps to the target.
     */
    override fun onAnimationEnd(animation: Animator) {
        owner.button.width = targetWidth.toInt()
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
