/*
 * Builds one AnimatorSet that moves a WelneriaButton from its current look to a target MorphStyle.
 * When the style asks for a special width or height, the button's content size is computed from a
 * StaticLayout, its compound drawables and its icon. The button is then measured against the
 * chosen specs, and the measured sizes are written back into the style. Each property the style
 * sets becomes an ObjectAnimator that runs from the button's current value to the target. All of
 * them are played together with one duration and interpolator. The passed style is changed in
 * place, so its width and height hold pixel values after the call.
 */
package animation.evaluators

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec
import android.view.animation.AccelerateDecelerateInterpolator
import app.util.toColorStateList
import com.ixnolor.android.core.application.util.view.welneria.WelneriaButton
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * A helper class that creates animations for morphing state transitions.
 *
 * This class acts as a factory that builds complex [AnimatorSet] animations.
 * It is initialized with a reference to the [WelneriaButton] and uses type evaluators
 * to smoothly animate different properties.
 */
class ButtonHolder(val button: WelneriaButton) {

    /**
     * These evaluators are created once per holder and shared by every animator that each
     * createAnimatorSet call builds.
     */
    val argbEvaluator = ArgbEvaluator()
    val floatEvaluator = FloatEvaluator.instance
    val shapeEvaluator = StateEvaluator.instance
    val textEvaluator = TextEvaluator.instance
    /**
     * This is the only evaluator here that is built with a reference to this holder.
     */
    val colorEvaluator = ColorStateListEvaluator(this)
    val iconEvaluator = DrawableEvaluator.instance
    val sizeEvaluator = SizeEvaluator.instance

    /**
     * Creates a set of animators for every changed property of the style
     * and returns them in a joined animation set
     *
     * @param style The target style
     *
     * @return The animation set
     */
    fun createAnimatorSet(style: MorphStyle): AnimatorSet {
        // evaluated before the style sizes get replaced by measured values
        val widthIsSpecial = style.width?.let { MorphStyleUtils.isSpecialSize(it) } == true
        // Both flags are kept because style.width and style.height are overwritten with measured
        // pixels further down. Later steps, such as attaching the size listeners, still need to
        // know whether the target was special.
        val heightIsSpecial = style.height?.let { MorphStyleUtils.isSpecialSize(it) } == true

        // if the target style has any specials
        if (widthIsSpecial || heightIsSpecial) {

            // With no parent, parentWidth and parentHeight fall back to 0. A -1 (parent size)
            // target then measures to zero.
            val parent = button.parent as View?

            val parentWidth = parent?.measuredWidth ?: 0
            // These are the parent's sizes from its last measure pass, not a fresh measurement.
            val parentHeight = parent?.measuredHeight ?: 0

            // Calculate the size that we would have from the content only
            val size = if (style.width == -2 || style.height == -2) {
                // Each value takes the style's target and falls back to the button's current value
                // when the style leaves it null. The computed content size therefore describes the
                // end state, not the start state.
                val text: CharSequence = style.text ?: button.text
                val icon: Drawable? = style.icon ?: button.icon
                val paddingStart = style.paddingStart ?: button.paddingStart
                val paddingEnd = style.paddingEnd ?: button.paddingEnd
                val paddingTop = style.paddingTop ?: button.paddingTop
                val paddingBottom = style.paddingBottom ?: button.paddingBottom
                // This compares the whole gravity value for equality. Only an exact RIGHT or
                // CENTER changes the alignment; combined flags such as CENTER_VERTICAL or RIGHT
                // fall to ALIGN_NORMAL.
                val alignment = when (button.gravity) {
                    Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
                    Gravity.CENTER -> Layout.Alignment.ALIGN_CENTER
                    else -> Layout.Alignment.ALIGN_NORMAL
                }
                // The paint is copied so that building the layout cannot alter the button's own
                // paint.
                val textPaint = TextPaint(button.paint)
                // The text is measured as one line and rounded up, for example 41.3 becomes 42.
                // The layout is then just wide enough to hold it unwrapped, except where the text
                // has its own line breaks.
                val layoutWidth = ceil(textPaint.measureText(text.toString()))
                    .toInt()
                // StaticLayout.Builder exists from API 23. Older devices use the deprecated
                // constructor with the same spacing, alignment and include-pad settings. The
                // constructor takes the multiplier before the extra spacing, while setLineSpacing
                // takes extra first.
                val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StaticLayout.Builder.obtain(text, 0, text.length, textPaint, layoutWidth)
                        .setLineSpacing(
                            button.lineSpacingExtra,
                            button.lineSpacingMultiplier
                        )
                        .setAlignment(alignment)
                        .setIncludePad(true)
                        .build()
                } else {
                    // The annotation only silences the deprecation warning for the pre-M
                    // constructor.
                    @Suppress("DEPRECATION")
                    StaticLayout(
                        text, textPaint, layoutWidth, alignment,
                        button.lineSpacingMultiplier, button.lineSpacingExtra, true
                    )
                }
                // The layout width equals layoutWidth. Its height includes font padding because
                // includePad is true.
                val textWidth = layout.width
                val textHeight = layout.height
                // Each non-null relative compound drawable is mapped to a pair, and the pairs are
                // summed component-wise. With no drawables, reduceOrNull returns null and both
                // sums become 0.
                val (compoundDrawablesHorizontal, compoundDrawablesVertical) = button
                    .compoundDrawablesRelative
                    .filterNotNull()
                    .map(BoundsMapper(button))
                    .reduceOrNull { acc, bounds ->
                        Pair(
                            acc.first + bounds.first,
                            acc.second + bounds.second
                        )
                    }
                    ?: Pair(0, 0)
                // icon size values: -2 wraps, -1 fills the content area
                val iconWidth: Float = icon?.let { icon ->
                    (button.iconSize to
                        icon.getAspectRatio()).let { (w, ar) ->
                        when (w.width) {
                            -2 -> when {
                                // The width wraps here, so it is derived from the height through
                                // the aspect ratio, which this code treats as width over height.
                                // For example, a height of 24 and a ratio of 1.5 give a width of
                                // 36. If the height is neither -1 nor a fixed size, the icon's
                                // intrinsic width is used.
                                w.height == -1
                                        || w.height >= 0 -> {
                                    // A height of -1 is replaced by the button's content height
                                    // before it is multiplied by the ratio.
                                    w.height.run {
                                        if (this == -1) {
                                            button.getContentHeight()
                                        } else this
                                    } * ar
                                }
                                else -> icon.intrinsicWidth.toFloat()
                            }
                            -1 -> button.getContentWidth().toFloat()
                            else -> w.width.toFloat()
                        }
                    }
                } ?: 0f
                // This mirrors iconWidth with the axes swapped. A wrapping height is the width
                // divided by the ratio, so a width of 36 and a ratio of 1.5 give 24.
                val iconHeight: Float = icon?.let { icon ->
                    (button.iconSize to
                        icon.getAspectRatio()).let { (w, ar) ->
                        when (w.height) {
                            -2 -> when {
                                // This applies when the width is -1 or a fixed size. In every
                                // other case the icon's intrinsic height is used.
                                w.width == -1
                                        || w.width >= 0 -> {
                                    // A width of -1 becomes the content width, and the division is
                                    // done in Float.
                                    w.width.run {
                                        if (this == -1) {
                                            button.getContentWidth()
                                        } else this
                                    }.toFloat() / ar
                                }
                                else -> icon.intrinsicHeight.toFloat()
                            }
                            -1 -> button.getContentHeight().toFloat()
                            else -> w.height.toFloat()
                        }
                    }
                } ?: 0f
                // The content width is the larger of text plus drawables and the icon. For
                // example, text 120 plus drawables 24 against an icon of 48 gives 144. Adding
                // padding of 16 on each side makes the final size width 176.
                val width = max(textWidth + compoundDrawablesHorizontal, iconWidth.toInt())
                val height = max(textHeight + compoundDrawablesVertical, iconHeight.toInt())
                // Padding is added only after the max, so it is counted once whether text or icon
                // decides the size.
                Size(width + paddingStart + paddingEnd, height + paddingTop + paddingBottom)
            } else null

            // -2: content size, -1: parent size, -4: unanimated size
            var widthMeasureSpec = when (style.width) {
                null -> button.width
                -2 -> MeasureSpec.makeMeasureSpec(
                    size?.width ?: 0,
                    MeasureSpec.EXACTLY
                )
                -1 -> MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY)
                -4 -> MeasureSpec.makeMeasureSpec(
                    button.unanimatedSize?.width ?: 0,
                    MeasureSpec.EXACTLY
                )
                else -> MeasureSpec.makeMeasureSpec(style.width ?: 0, MeasureSpec.EXACTLY)
            }

            // The height spec follows the same cases as the width spec, using the content height,
            // the parent's height or the unanimated height.
            var heightMeasureSpec = when (style.height) {
                null -> button.height
                -2 -> MeasureSpec.makeMeasureSpec(
                    size?.height ?: 0,
                    MeasureSpec.EXACTLY
                )
                -1 -> MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY)
                -4 -> MeasureSpec.makeMeasureSpec(
                    button.unanimatedSize?.height ?: 0,
                    MeasureSpec.EXACTLY
                )
                else -> MeasureSpec.makeMeasureSpec(style.height ?: 0, MeasureSpec.EXACTLY)
            }

            // The button is measured synchronously here. Its measuredWidth and measuredHeight
            // become the animation targets instead of the symbolic sizes.
            button.measure(widthMeasureSpec, heightMeasureSpec)
            // takeIf keeps a dimension the style left null as null. Only the dimensions the caller
            // asked for get a measured target.
            style.width = button.measuredWidth.takeIf { style.width != null }
            style.height = button.measuredHeight.takeIf { style.height != null }
        } else Unit

        // A circle needs a single side length, so one size is chosen from the target or current
        // dimensions.
        val circle = style.shape as? CornerShape.CircleShape
        val circleSize: Int? = if (circle != null) {
            // Each branch picks one side length from the available sizes.
            when {
                // When neither dimension is set, the smaller current side is used, for example 120
                // for a 200 by 120 button.
                style.width == null && style.height == null -> min(button.width, button.height)
                // When both dimensions are set, the smaller side wins. A target of 200 by 120
                // gives 120, which later yields a corner radius of 60.
                style.width != null && style.height != null -> min(style.width!!, style.height!!)
                // When only one dimension is set, that one becomes the side length.
                style.width == null -> style.height
                style.height == null -> style.width
                else -> null
            }
        } else null

        // Each entry is an animator, or null when the style leaves that property unset. The nulls
        // are dropped before the set is built. In circle mode the width and height animators are
        // skipped when the button already has circleSize on that axis. For example, a 120-wide
        // button with circleSize 120 gets no width animator, but its height may still animate.
        return listOf(
            // width animator
            (style.width ?: circleSize)?.takeIf { circle == null || circleSize == null || button
                .width != circleSize }
                ?.let { (circleSize ?: it).toFloat() }
                ?.let { widthEndValue ->
                    ObjectAnimator.ofPropertyValuesHolder(
                        button,
                        PropertyValuesHolder.ofObject(
                            IconSizeWidthProperty(1),
                            floatEvaluator,
                            button.width.toFloat(),
                            widthEndValue
                        )
                    ).also {
                        // The listener is attached only when the requested width was special. That
                        // flag was captured before the measured value replaced style.width.
                        if (widthIsSpecial) {
                            // The listener receives this holder and the same end value the
                            // animator runs to.
                            it.addListener(WidthAnimatorListener(this, widthEndValue))
                        } else Unit
                    }
                },
            // height animator
            (style.height ?: circleSize)?.takeIf { circle == null || circleSize == null || button
                .height != circleSize }
                ?.let { (circleSize ?: it).toFloat() }
                ?.let { heightEndValue ->
                    ObjectAnimator.ofPropertyValuesHolder(
                        button,
                        PropertyValuesHolder.ofObject(
                            HeightTextProperty(0),
                            floatEvaluator,
                            button.height.toFloat(),
                            heightEndValue
                        )
                    ).also {
                        // As with width, only special heights get the extra listener, and it
                        // receives the height end value.
                        if (heightIsSpecial) {
                            it.addListener(HeightAnimatorListener(this, heightEndValue))
                        } else Unit
                    }
                },
            // corner radius animator
            style.shape?.let { targetShape ->
                ObjectAnimator.ofPropertyValuesHolder(
                    button,
                    PropertyValuesHolder.ofObject(
                        AlphaShapeProperty(1),
                        shapeEvaluator,
                        button.shape,
                        when (targetShape) {
                            is CornerShape.RoundedShape -> targetShape
                            is CornerShape.CircleShape -> CornerShape.CircleShape(
                                radius = (circleSize ?: 0) / 2
                            )
                        }
                    )
                )
            },
            // background color animator
            style.backgroundTint?.let { backgroundColor ->
                ObjectAnimator.ofPropertyValuesHolder(
                    button,
                    PropertyValuesHolder.ofObject(
                        TintTextColorProperty(0),
                        colorEvaluator,
                        button.backgroundTintList
                            ?: 0.toColorStateList(),
                        backgroundColor
                    )
                )
            },
            // text animator
            style.text?.let { text ->
                ObjectAnimator.ofPropertyValuesHolder(
                    button,
                    PropertyValuesHolder.ofObject(
                        HeightTextProperty(1),
                        textEvaluator,
                        button.text,
                        text
                    )
                )
            },
            // text color animator
            style.textColor?.let { textColor ->
                ObjectAnimator.ofPropertyValuesHolder(
                    button,
                    PropertyValuesHolder.ofObject(
                        TintTextColorProperty(1),
                        colorEvaluator,
                        button.textColors,
                        textColor
                    )
                )
            },
            // icon animator
            style.icon?.let { icon ->
                ObjectAnimator.ofPropertyValuesHolder(
                    button,
                    PropertyValuesHolder.ofObject(
                        IconProperty(),
                        iconEvaluator,
                        button.icon ?: MorphStyleUtils.emptyIcon,
                        icon
                    )
                )
            },
            // icon size animator
            style.iconSize?.let { iconSize ->
                (style.icon ?: button.icon)?.let { icon ->
                    ObjectAnimator.ofPropertyValuesHolder(
                        button,
                        PropertyValuesHolder.ofObject(
                            IconSizeWidthProperty(0),
                            sizeEvaluator,
                            button.iconSize.let { iconSize ->
                                Size(
                                    IconSizing.resolveWidth(
                                        icon,
                                        iconSize,
                                        icon.getAspectRatio(),
                                        button
                                    ).toInt(),
                                    IconSizing.resolveHeight(
                                        icon,
                                        iconSize,
                                        icon.getAspectRatio(),
                                        button
                                    ).toInt()
                                )
                            },
                            iconSize.let { iconSize ->
                                Size(
                                    IconSizing.resolveWidth(
                                        icon,
                                        iconSize,
                                        icon.getAspectRatio(),
                                        button
                                    ).toInt(),
                                    IconSizing.resolveHeight(
                                        icon,
                                        iconSize,
                                        icon.getAspectRatio(),
                                        button
                                    ).toInt()
                                )
                            }
                        )
                    )
                }
            },
            // alpha animator
            style.alpha?.let { endAlpha ->
                ObjectAnimator.ofPropertyValuesHolder(
                    button,
                    PropertyValuesHolder.ofObject(
                        AlphaShapeProperty(0),
                        floatEvaluator,
                        button.alpha,
                        endAlpha
                    )
                )
            },
            // scale animator
            style.scale?.let { scale ->
                ObjectAnimator.ofPropertyValuesHolder(
                    button,
                    PropertyValuesHolder.ofObject(
                        ScaleProperty(),
                        floatEvaluator,
                        max(button.scaleX, button.scaleY),
                        scale
                    )
                )
            },
            style.paddingEnd?.let { right -> createSideAnimator(Side.RIGHT, right) },
            style.paddingStart?.let { left -> createSideAnimator(Side.LEFT, left) },
            style.paddingTop?.let { top -> createSideAnimator(Side.TOP, top) },
            style.paddingBottom?.let { bottom -> createSideAnimator(Side.BOTTOM, bottom) },
        )
            .filterNotNull()
            .let { vals ->
                AnimatorSet().also { set ->
                    set.interpolator = AccelerateDecelerateInterpolator()
                    // Every child runs for the style's single duration and shares the set's
                    // accelerate-decelerate interpolator. If the style changes nothing, the set
                    // has no children.
                    set.duration = style.duration
                    // playTogether starts all child animators at once, so each property moves over
                    // the same time span.
                    set.playTogether(vals)
                }
            }
    }

    /**
     * This builds one padding animator that runs from the side's current padding to the target
     * value as floats. The paddingEnd target goes to Side.RIGHT and the paddingStart target goes
     * to Side.LEFT. PaddingProperty works with the absolute left and right paddings.
     */
    fun createSideAnimator(side: Side, value: Int): Animator {
        // The let only renames value to v, so the result is the animator built inside.
        return value.let { v ->
            val property = PaddingProperty(side)
            // The start value is read once here, when the animator is created, not when it starts.
            ObjectAnimator.ofPropertyValuesHolder(
                button,
                PropertyValuesHolder.ofObject(
                    PaddingProperty(side),
                    floatEvaluator,
                    property.get(button),
                    v.toFloat()
                )
            )
        }
    }
}
