/*
 * Animates between two ColorStateLists by resolving each one to the single color it shows for the
 * spinner's current drawable state, falling back to its default color. It then blends those two
 * colors with the spinner's color evaluator and wraps the blended int color back into a list.
 */
package app.player.ui

import android.animation.TypeEvaluator
import android.content.res.ColorStateList
import com.ixnolor.android.core.application.util.view.SpinnerWithMessage
import app.util.toColorStateList

class ColorStateEvaluator(
    private val spinnerWithMessage: SpinnerWithMessage
) : TypeEvaluator<ColorStateList> {
    override fun evaluate(fraction: Float, startValue: ColorStateList, endValue: ColorStateList): ColorStateList =
        getWantedCompatTextColor(fraction, startValue, endValue)

    private fun getWantedCompatTextColor(
        fraction: Float,
        startValue: ColorStateList,
        endValue: ColorStateList
    ): ColorStateList = (
            startValue.getColorForState(
                spinnerWithMessage.binding.spinner.drawableState,
                startValue.defaultColor
            )
            to endValue.getColorForState(
                spinnerWithMessage.binding.spinner.drawableState,
                endValue.defaultColor
            )
            ).let { (sc, ec) ->
            when (fraction) {
                // At the exact ends the original lists are returned as they are, keeping their
                // per-state colors. Only fractions strictly between 0 and 1 produce a list built
                // from one blended color.
                0F -> startValue
                1F -> endValue
                else -> spinnerWithMessage.colorEvaluator.evaluate(fraction, sc, ec).let { it as Int }.toColorStateList()
            }
        }
}
