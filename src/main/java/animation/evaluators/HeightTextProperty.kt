/*
 * Exposes a button's layout height or its text as one animatable property: kind 0 animates the
 * height as a float, kind 1 sets the text.
 */
package animation.evaluators

import android.util.Property
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class HeightTextProperty(private val  kind: Int) : Property<WelneriaButton, Any>(
    when (kind) {
        1 -> CharSequence::class.java
        else -> Float::class.javaPrimitiveType!!
    } as Class<Any>,
    when (kind) {
        1 -> "text"
        else -> "height"
    }
) {

    override fun get(obj: WelneriaButton): Any {
        return when (kind) {
            // The height comes from layoutParams, not the measured size, so WRAP_CONTENT and
            // MATCH_PARENT read back as -2f and -1f.
            0 -> obj.layoutParams.height.toFloat()
            else -> obj.text
        }
    }

    override fun set(obj: WelneriaButton, value: Any) {
        when (kind) {
            0 -> {
                // Fractions are cut off, e.g. 120.7 sets 120; requestLayout makes the new params
                // take effect.
                obj.layoutParams.height = (value as Number).toFloat().toInt()
                obj.requestLayout()
            }

            else -> obj.text = value as CharSequence
        }
    }
}
