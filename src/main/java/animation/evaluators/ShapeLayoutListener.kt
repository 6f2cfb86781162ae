/*
 * After the button's next layout, turns a circle-shaped button into a square whose radius is half
 * its shorter side, and records the first laid-out size as the one -4 later restores.
 */
package animation.evaluators

import android.util.Size
import android.view.View
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class ShapeLayoutListener(private val button: WelneriaButton) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes it run once, even though requestLayout below lays out again.
        view.removeOnLayoutChangeListener(this)

        // A circle uses the smaller side as its diameter
        if (button.shape is CornerShape.CircleShape) {
            // E.g. 120x80 becomes an 80x80 square with radius 40.
            val size = minOf(view.width, view.height)
            button.shape = CornerShape.CircleShape(size / 2)
            button.layoutParams.height = size
            button.layoutParams.width = size
            button.requestLayout()
        }

        // Only the first recorded size is kept; later layouts leave it alone.
        button.unanimatedSize = button.unanimatedSize ?: Size(view.width, view.height)
    }
}
