/*
 * Wraps a button's alpha or its corner shape in one android.util.Property so an animator can read
 * and write either: kind 0 gives the float alpha, kind 1 gives the CornerShape.
 */
package animation.evaluators

import android.util.Property
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class AlphaShapeProperty(private val kind: Int) : Property<WelneriaButton, Any>(
    when (kind) {
        1 -> CornerShape::class.java
        else -> Float::class.javaPrimitiveType!!
    } as Class<Any>,
    when (kind) {
        1 -> "shape"
        else -> "alpha"
    }
) {

    override fun get(obj: WelneriaButton): Any {
        return when (kind) {
            0 -> obj.alpha
            else -> obj.shape
        }
    }

    override fun set(obj: WelneriaButton, value: Any) {
        when (kind) {
            // Any Number is accepted and converted to Float.
            0 -> obj.alpha = (value as Number).toFloat()
            else -> obj.shape = value as CornerShape
        }
    }
}
