package animation.evaluators

import android.view.View
import app.util.isAllNull
import app.util.mergeStyles
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class MorphOnLayoutListener(
    private val button: WelneriaButton,
    private val style: MorphStyle,
    private val animate: Boolean,
    private val callback: (() -> Unit)?
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // One-shot: the listener removes itself on its first call, so each registration morphs
        // once.
        view?.removeOnLayoutChangeListener(this)

        // A running morph is cancelled first, so two animator sets never drive the button at once.
        if (button.isMorphing()) {
            button.morphAnimator?.cancel()
        }

        val mergedStyle = button.style.mergeStyles(style, true)

        // An all-null merge changes nothing: nothing is applied or animated, and callback runs at
        // once. Otherwise callback runs when the morph ends: right after the style is applied, or
        // when the animation ends.
        if (!mergedStyle.isAllNull()) {
            if (!animate) {
                MorphStyleUtils.applyStyle(button, mergedStyle)
                callback?.invoke()
            } else {
                val animatorSet = ButtonHolder(button).createAnimatorSet(mergedStyle)
                animatorSet.addListener(StartAnimatorListener(button, animatorSet))
                animatorSet.addListener(ApplyStyleListener(button, mergedStyle, callback))
                animatorSet.addListener(ClearAnimationListener(button))
                animatorSet.start()
                button.morphAnimator = animatorSet
            }
        } else {
            // Nothing to morph: the caller's end action runs at once, as it would after a morph.
            callback?.invoke()
        }

    }
}
