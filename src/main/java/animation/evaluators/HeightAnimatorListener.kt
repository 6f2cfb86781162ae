/*
 * Animator listener that, when a height animation ends, writes the target height into the owner's
 * button, truncating the float toward zero.
 */
package animation.evaluators

import android.animation.Animator

class HeightAnimatorListener(
    @JvmField val owner: ButtonHolder,
    @JvmField val targetHeight: Float
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * Android also calls this after a cancel, so a cancelled animation still snaps to the target.
     */
    override fun onAnimationEnd(animation: Animator) {
        owner.button.height = targetHeight.toInt()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
