/*
 * Ends a morph when its animator finishes: it stores the target style's id on the button, runs the
 * optional caller callback, and then reports the morph finished to WelneriaButton, in that order.
 */
package animation.evaluators

import android.animation.Animator
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class ApplyStyleListener(
    private val button: WelneriaButton,
    private val style: MorphStyle,
    private val callback: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        button.setStyleId(style.id)
        callback?.invoke()
        WelneriaButton.onMorphFinished(button)
    }

    override fun onAnimationCancel(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }
}
