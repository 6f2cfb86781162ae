/*
 * Reports a morph as finished to WelneriaButton when the animator it is attached to is cancelled,
 * so a cut-short morph is also wound up; start, end and repeat events are ignored.
 */
package animation.evaluators

import android.animation.Animator
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class ClearAnimationListener(private val button: WelneriaButton) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationCancel(animation: Animator) {
        WelneriaButton.onMorphFinished(button)

    }

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }
}
