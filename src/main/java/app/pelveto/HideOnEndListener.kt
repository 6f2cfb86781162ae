/*
 * An animator listener that sets its view to GONE when an animation ends; it pairs with
 * ShowOnStartListener.
 */
package app.pelveto

import android.animation.Animator
import android.view.View

class HideOnEndListener(
        private val mode: Int,
        private val view: View?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Only mode 2 hides the view; a null view does nothing.
        if (mode == 2) {
            view?.setVisibility(View.GONE)
        }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
