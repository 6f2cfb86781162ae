/*
 * Lets an animator read and write a button's icon drawable.
 */
package animation.evaluators

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Property
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class IconProperty : Property<WelneriaButton, Drawable>(
    Drawable::class.java, "icon"
) {

    override fun get(obj: WelneriaButton): Drawable {
        // A missing icon reads as a transparent ColorDrawable, so get never returns null and an
        // animation can start from no icon.
        return obj.icon ?: ColorDrawable(Color.TRANSPARENT)
    }

    override fun set(obj: WelneriaButton, value: Drawable?) {
        obj.icon = value
    }

}
