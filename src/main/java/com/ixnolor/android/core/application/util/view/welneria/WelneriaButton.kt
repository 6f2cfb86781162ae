package com.ixnolor.android.core.application.util.view.welneria

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import animation.evaluators.CornerShape
import animation.evaluators.MorphOnLayoutListener
import animation.evaluators.MorphStyle
import animation.evaluators.ShapeLayoutListener
import animation.evaluators.getAspectRatio
import animation.evaluators.getContentHeight
import animation.evaluators.getContentWidth

/**
 * A button whose look is described by a [MorphStyle] and changed by morph animations (see
 * animation/evaluators). The icon is the start compound drawable, sized by [iconSize]; the
 * background is a rounded rectangle whose radius follows [shape].
 */
class WelneriaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Clicks and focus are turned off while a morph runs and restored by [onMorphFinished].
     */
    var disableClicksWhileMorphing: Boolean = true
    var wasClickable: Boolean = true
    var wasFocusable: Boolean = true

    /**
     * The running morph, or null when none runs.
     */
    var morphAnimator: AnimatorSet? = null

    /**
     * The size the button had before its first morph, used for a style size of -4.
     */
    var unanimatedSize: Size? = null

    private var styleId: String? = null

    /**
     * The icon's size: a width or height of -2 (wrap) follows the other side through the icon's
     * aspect ratio, or its intrinsic size; -1 fills the space inside the padding.
     */
    var iconSize: Size = Size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        set(value) {
            field = value
            icon = icon
        }

    var icon: Drawable?
        get() = compoundDrawablesRelative[0]
        set(value) {
            value?.setBounds(0, 0, resolveIconWidth(value).toInt(), resolveIconHeight(value).toInt())
            val drawables = compoundDrawablesRelative
            setCompoundDrawablesRelative(value, drawables[1], drawables[2], drawables[3])
        }

    var shape: CornerShape = CornerShape.RoundedShape(0)
        set(value) {
            field = value
            // The background tint colours the white shape.
            val drawable = background as? GradientDrawable ?: GradientDrawable().also {
                it.setColor(Color.WHITE)
                background = it
            }
            drawable.cornerRadius = value.radius.toFloat()
        }

    /**
     * The button's present look as a style; the layout sizes are the ones in its layout params.
     */
    val style: MorphStyle
        get() = MorphStyle(
            id = styleId,
            shape = shape,
            backgroundTint = backgroundTintList,
            icon = icon,
            iconSize = iconSize,
            text = text,
            textColor = textColors,
            width = (layoutParams as ViewGroup.LayoutParams?)?.width,
            height = (layoutParams as ViewGroup.LayoutParams?)?.height,
            paddingTop = paddingTop,
            paddingBottom = paddingBottom,
            paddingStart = paddingStart,
            paddingEnd = paddingEnd,
            alpha = alpha,
            scale = maxOf(scaleX, scaleY)
        )

    private fun resolveIconWidth(icon: Drawable): Float = when (iconSize.width) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> when {
            iconSize.height == ViewGroup.LayoutParams.MATCH_PARENT ->
                getContentHeight() * icon.getAspectRatio()
            iconSize.height >= 0 -> iconSize.height * icon.getAspectRatio()
            else -> icon.intrinsicWidth.toFloat()
        }
        ViewGroup.LayoutParams.MATCH_PARENT -> getContentWidth().toFloat()
        else -> iconSize.width.toFloat()
    }

    private fun resolveIconHeight(icon: Drawable): Float = when (iconSize.height) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> {
            val ratio = icon.getAspectRatio()
            when {
                ratio == 0f -> icon.intrinsicHeight.toFloat()
                iconSize.width == ViewGroup.LayoutParams.MATCH_PARENT -> getContentWidth() / ratio
                iconSize.width >= 0 -> iconSize.width / ratio
                else -> icon.intrinsicHeight.toFloat()
            }
        }
        ViewGroup.LayoutParams.MATCH_PARENT -> getContentHeight().toFloat()
        else -> iconSize.height.toFloat()
    }

    fun setStyleId(id: String?) {
        styleId = id
    }

    /**
     * Morphs the button to the style the builder makes, animated or at once, after its next layout;
     * onEnd runs when an animated morph ends. That layout first keeps the button's size before its
     * first morph ([unanimatedSize]).
     */
    fun morphTo(
        builder: MorphStyle.StyleBuilder,
        animate: Boolean = true,
        onEnd: (() -> Unit)? = null
    ) {
        val style = MorphStyle().also { builder.applyTo(it, context) }
        addOnLayoutChangeListener(ShapeLayoutListener(this))
        addOnLayoutChangeListener(MorphOnLayoutListener(this, style, animate, onEnd))
        requestLayout()
    }

    fun isMorphing(): Boolean = morphAnimator?.isRunning == true

    companion object {
        /**
         * Ends a morph: drops the animator and gives back the clickability and focusability saved
         * when it started.
         */
        @JvmStatic
        fun onMorphFinished(button: WelneriaButton) {
            button.morphAnimator = null
            if (button.disableClicksWhileMorphing) {
                button.isClickable = button.wasClickable
                button.isFocusable = button.wasFocusable
            }
        }
    }
}
