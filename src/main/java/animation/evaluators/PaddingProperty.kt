package animation.evaluators

import android.util.Property
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

/**
 * A [Property] that animates a single side of a [WelneriaButton]'s padding.
 *
 * @param side The side of the padding to read and write.
 */
class PaddingProperty(private val side: Side) :
    Property<WelneriaButton, Float>(Float::class.java, "padding${side.name}") {

    /**
     * Returns the current padding of the managed side of the [WelneriaButton].
     *
     * @param view The [WelneriaButton] instance whose padding we are measuring.
     */
    override fun get(view: WelneriaButton): Float {
        // LEFT and RIGHT read the absolute left and right paddings.
        return when (side) {
            Side.TOP -> view.paddingTop
            Side.BOTTOM -> view.paddingBottom
            Side.LEFT -> view.paddingLeft
            Side.RIGHT -> view.paddingRight
        }.toFloat()
    }

    /**
     * Sets the padding of the managed side of the [WelneriaButton].
     *
     * @param view The [WelneriaButton] instance whose padding we are setting.
     * @param value The new padding value for the managed side.
     */
    override fun set(view: WelneriaButton, value: Float) {
        // Each branch passes the other three current paddings back, so only the managed side
        // changes. The value is truncated, so 12.7 becomes 12.
        when (side) {
            Side.TOP -> view.setPadding(
                view.paddingLeft,
                value.toInt(),
                view.paddingRight,
                view.paddingBottom
            )
            Side.BOTTOM -> view.setPadding(
                view.paddingLeft, view.paddingTop,
                view.paddingRight, value.toInt()
            )
            Side.LEFT -> view.setPadding(
                value.toInt(),
                view.paddingTop,
                view.paddingRight,
                view.paddingBottom
            )
            Side.RIGHT -> view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                value.toInt(),
                view.paddingBottom
            )
        }
    }
}
