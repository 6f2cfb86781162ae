/*
 * An animator listener that makes its view visible when an animation starts; it is the counterpart
 * of HideOnEndListener.
 */
package app.pelveto

import android.animation.Animator
import android.view.View

class ShowOnStartListener(
        private val mode: Int,
        private val view: View?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        // Only mode 1 shows the view; other modes and a null view do nothing.
        if (mode == 1) {
            view?.setVisibility(View.VISIBLE)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
