/*
 * Feeds each frame's animated value, with the view, into the updater held by the shared params.
 */
package app.pelveto

import android.animation.ValueAnimator
import android.view.View

class AnimatedValueListener(
        private val state: ViewAnimationParams,
        private val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast throws unless the animator yields Int values.
        state.updater(view, animator.animatedValue as Int)
    }
}
