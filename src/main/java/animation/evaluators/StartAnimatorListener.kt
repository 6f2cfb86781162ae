/*
 * At the start of a morph animation, it may block clicks and focus, records the set as the
 * button's morph animator, and stops an animated icon so it does not play during the morph.
 */
package animation.evaluators

import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.drawable.Animatable
import android.os.Build
import android.util.StateSet
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class StartAnimatorListener(private val button: WelneriaButton, private val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        if (button.disableClicksWhileMorphing) {
            // The current flags are saved on the button before both are switched off.
            button.wasClickable = button.isClickable
            button.wasFocusable = button.isFocusable

            button.isClickable = false
            button.isFocusable = false

            // View has a foreground only from API 23 (M); resetting its state to nothing clears a
            // pressed highlight that would otherwise stay visible while clicks are blocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                button.foreground?.setState(StateSet.NOTHING)
                button.foreground?.invalidateSelf()
            }

        }
        button.morphAnimator = animatorSet
        (button.icon as? Animatable)?.stop()
    }

    override fun onAnimationEnd(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationCancel(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }
}
