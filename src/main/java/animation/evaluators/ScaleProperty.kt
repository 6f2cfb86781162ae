package animation.evaluators

import android.util.Property
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton
import kotlin.math.max
import viewutils.setScaleUniform

/**
 * A custom [Property] for animating the uniform scale of a [WelneriaButton].
 *
 * The current value is the larger of `scaleX` and `scaleY`.
 */
class ScaleProperty :
    Property<WelneriaButton, Float>(Float::class.java, "scale") {

    /**
     * When X and Y differ, the larger factor becomes the start value.
     */
    override fun get(button: WelneriaButton): Float {
        return max(button.scaleX, button.scaleY)
    }

    override fun set(button: WelneriaButton, value: Float) {
        button.setScaleUniform(value)
    }
}
