package animation.evaluators

import android.graphics.drawable.Drawable
import android.util.Size
import android.view.ViewGroup
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton

class IconSizing(@JvmField val button: WelneriaButton) {

    companion object {

        /**
         * Resolves the icon height in pixels. WRAP_CONTENT is derived from the width as width /
         * scale, MATCH_PARENT fills the padded button height, and any other value is used as
         * given.
         */
        @JvmStatic
        fun resolveHeight(
            icon: Drawable,
            iconSize: Size,
            scale: Float,
            view: WelneriaButton
        ): Float {
            return when (iconSize.height) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> {
                    // Derive the height from the requested width and the scale,
                    // falling back to the drawable's intrinsic height.
                    if (iconSize.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        // Special case: the user has requested WRAP_CONTENT for the height,
                        // but MATCH_PARENT for the width. Obtain the maximum allowed width by
                        // subtracting the button's padding from the actual button's width.
                        (view.width -
                                view.paddingLeft -
                                view.paddingRight) / scale
                    } else if (iconSize.width >= 0) {
                        // With scale treated as width over height, a width of 48 and a scale of 2
                        // give a height of 24.
                        iconSize.width / scale
                    } else {
                        // Reached when both dimensions are WRAP_CONTENT, so neither can be derived
                        // from the other.
                        icon.intrinsicHeight.toFloat()
                    }
                }

                ViewGroup.LayoutParams.MATCH_PARENT -> {
                    // Make the drawable occupy the same amount of space as the actual button's height,
                    // minus the vertical padding.
                    (view.height -
                            view.paddingTop -
                            view.paddingBottom).toFloat()
                }

                else -> iconSize.height.toFloat()
            }
        }

        /**
         * Mirror of resolveHeight. WRAP_CONTENT width is derived as height * scale, the inverse of
         * the height formula, so the two stay consistent.
         */
        @JvmStatic
        fun resolveWidth(
            icon: Drawable,
            iconSize: Size,
            scale: Float,
            view: WelneriaButton
        ): Float {
            return when (iconSize.width) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> {
                    // Derive the width from the requested height and the scale,
                    // falling back to the drawable's intrinsic width.
                    if (iconSize.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        // Special case: the user has requested WRAP_CONTENT for the width,
                        // but MATCH_PARENT for the height. Obtain the maximum allowed height by
                        // subtracting the button's padding from the actual button's height.
                        (view.height -
                                view.paddingTop -
                                view.paddingBottom) * scale
                    } else if (iconSize.height >= 0) {
                        // A height of 24 and a scale of 2 give a width of 48.
                        iconSize.height * scale
                    } else {
                        icon.intrinsicWidth.toFloat()
                    }
                }

                ViewGroup.LayoutParams.MATCH_PARENT -> {
                    // Make the drawable occupy the same amount of space as the actual button's width,
                    // minus the horizontal padding.
                    (view.width -
                            view.paddingLeft -
                            view.paddingRight).toFloat()
                }

                else -> iconSize.width.toFloat()
            }
        }
    }
}
