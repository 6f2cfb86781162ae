package animation.evaluators

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * The room a compound drawable of the button takes next to its text, as (horizontal, vertical):
 * a start or end drawable adds its width and the drawable padding across, a top or bottom one its
 * height and the padding down.
 */
class BoundsMapper(private val button: TextView) : (Drawable) -> Pair<Int, Int> {

    override fun invoke(drawable: Drawable): Pair<Int, Int> {
        val padding = button.compoundDrawablePadding
        return when (button.compoundDrawablesRelative.indexOfFirst { it === drawable }) {
            1, 3 -> Pair(0, drawable.bounds.height() + padding)
            else -> Pair(drawable.bounds.width() + padding, 0)
        }
    }
}
