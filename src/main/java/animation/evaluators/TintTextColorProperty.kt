/*
 * Exposes a button's background tint or its text colors as one animatable ColorStateList: kind 0
 * is the background tint, kind 1 the text color.
 */
package animation.evaluators

import android.content.res.ColorStateList
import android.util.Property
import app.util.toColorStateList
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class TintTextColorProperty(private val kind: Int) : Property<WelneriaButton, ColorStateList>(
    ColorStateList::class.java,
    when (kind) {
        1 -> "textColor"
        else -> "backgroundTint"
    }
) {

    override fun get(obj: WelneriaButton): ColorStateList? {
        return when (kind) {
            // With no tint set, it reads as the list toColorStateList builds from color 0, fully
            // transparent, so an animation still has a start value.
            0 -> obj.backgroundTintList ?: 0.toColorStateList()
            else -> obj.textColors
        }
    }


    override fun set(obj: WelneriaButton, value: ColorStateList) {
        when (kind) {
            0 -> obj.backgroundTintList = value
            else -> obj.setTextColor(value)
        }
    }

}
