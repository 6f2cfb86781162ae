/*
 * Applies MorphStyle values to a WelneriaButton at once, without animation, and supplies helpers
 * around morphing: a shape drawable that matches the button's tint and corner radius, a check for
 * sizes that are not pixel counts, and an Observable that emits when a morph ends.
 */
package animation.evaluators

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import app.util.toColorStateList
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton
import io.reactivex.rxjava3.core.Observable
import com.google.android.material.shape.MaterialShapeDrawable

object MorphStyleUtils {

    /**
     * ColorDrawable keeps Object equality, so only this exact instance as a style's icon clears
     * the button's icon; a null icon would instead mean no change.
     */
    @JvmField
    val emptyIcon = ColorDrawable(Color.TRANSPARENT).also {
        it.setBounds(0, 0, 0, 0)
    }

    fun applyStyle(button: WelneriaButton, style: MorphStyle) {
        // -4 stands for the size the button had before it was morphed
        style.width?.let {
            button.layoutParams.width =
                when {
                    // If no unanimated size has been recorded yet, -4 falls back to WRAP_CONTENT.
                    it == -4 -> button.unanimatedSize?.width
                        ?: ViewGroup.LayoutParams.WRAP_CONTENT

                    else -> it
                }
        }
        style.height?.let {
            button.layoutParams.height =
                when {
                    it == -4 -> button.unanimatedSize?.height
                        ?: ViewGroup.LayoutParams.WRAP_CONTENT

                    else -> it
                }
        }
        style.backgroundTint?.let {
            button.backgroundTintList = it
        }
        style.iconSize?.let { button.iconSize = it }
        // Icon size is set before the icon so the new drawable is shown at the new size.
        style.icon?.let { button.icon = if (it == emptyIcon) null else it }
        style.text?.let {
            button.text = it
        }

        style.shape?.let {
            button.shape = it
        }
        style.textColor?.let {
            button.setTextColor(it)
        }

        style.alpha?.let {
            button.alpha = it
        }

        style.scale?.let {
            button.scaleX = it
            button.scaleY = it
        }


        // Padding is always written; each side the style leaves null keeps its current value, e.g.
        // a style with only paddingTop = 8 changes just the top.
        button.setPaddingRelative(
            style.paddingStart ?: button.paddingStart,
            style.paddingTop ?: button.paddingTop,
            style.paddingEnd ?: button.paddingEnd,
            style.paddingBottom ?: button.paddingBottom
        )

        // Needed because layoutParams were changed in place above and would not be picked up
        // otherwise.
        button.requestLayout()

        (button.icon as? Animatable)?.start()

    }


    fun createStyledDrawable(button: WelneriaButton): MaterialShapeDrawable {
        return MaterialShapeDrawable().apply {
            initializeElevationOverlay(button.context)
            elevation = 0f
            fillColor = Color.WHITE.toColorStateList()
            setTintList(button.backgroundTintList)
            // The drawable's corner size follows the button's current shape radius.
            setCornerSize(button.shape.radius.toFloat())
        }
    }

    /**
     * True for WRAP_CONTENT (-2), MATCH_PARENT (-1) and -4, the sizes that are not a pixel count.
     */
    fun isSpecialSize(size: Int): Boolean {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT
                || size == ViewGroup.LayoutParams.MATCH_PARENT
                || size == -4
    }


    /**
     * Observable.create runs its block on each subscribe, so every subscriber starts its own
     * morphTo call.
     */
    fun createMorphSequence(
        button: WelneriaButton,
        styleBuilder: MorphStyle.StyleBuilder
    ): Observable<Unit> {
        // Emits once the morph ends
        return Observable.create<Unit> { emitter ->
            button.morphTo(styleBuilder, onEnd = LazyValueTask(emitter))
        }

    }
}
