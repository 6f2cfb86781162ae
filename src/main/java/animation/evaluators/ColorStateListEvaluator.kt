/*
 * Animates between two ColorStateLists by resolving each one against the owner button's current
 * drawable state and blending the two resolved colors through the owner's ARGB evaluator.
 */
package animation.evaluators

import android.animation.TypeEvaluator
import android.content.res.ColorStateList
import app.util.toColorStateList

class ColorStateListEvaluator(@JvmField val owner: ButtonHolder) : TypeEvaluator<ColorStateList> {
    override fun evaluate(
        fraction: Float,
        startValue: ColorStateList,
        endValue: ColorStateList
    ): ColorStateList {
        val csl1 = startValue
        val csl2 = endValue
        val color1 = csl1.getColorForState(owner.button.drawableState, csl1.defaultColor)
        val color2 = csl2.getColorForState(owner.button.drawableState, csl2.defaultColor)
        // At the exact endpoints the original lists are returned, so every state's color is kept;
        // in between, fraction 0.5 yields a single halfway color converted to a list.
        return when {
            fraction == 0f -> csl1
            fraction == 1f -> csl2
            else -> {
                val color = owner.argbEvaluator.evaluate(fraction, color1, color2) as Int
                color.toColorStateList()
            }
        }
    }
}
