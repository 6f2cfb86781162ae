/*
 * Exposes a button's icon size or its layout width as one animatable property: kind 0 gives the
 * icon's Size, kind 1 the layout width as a float.
 */
package animation.evaluators

import android.util.Property
import android.util.Size
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class IconSizeWidthProperty(private val kind: Int) : Property<WelneriaButton, Any>(
    when (kind) {
        1 -> Float::class.javaPrimitiveType!!
        else -> Size::class.java

    } as Class<Any>,
    when (kind) {
        1 -> "width"
        else -> "iconSize"
    }
) {


    override fun get(obj: WelneriaButton): Any {
        return when (kind) {
            0 -> obj.iconSize
            else -> obj.layoutParams.width.toFloat()
        }

    }

    override fun set(obj: WelneriaButton, value: Any) {
        when (kind) {
            0 -> obj.iconSize = value as Size
            else -> {
                // Fractions are cut off, e.g. 88.9 sets width 88; requestLayout then remeasures
                // the button with the new params.
                obj.layoutParams.width = (value as Number).toFloat().toInt()
                obj.requestLayout()
            }
        }
    }


}
