/*
 * A custom horizontal progress bar built from an inflated layout with a background view, a
 * progress view and an inverse-radius view. The progress view is never resized: on each
 * `dispatchDraw` it is shifted sideways by the unfilled share of the width, and `direction()`
 * mirrors that shift for right-to-left locales. `updateProgress` stores the value and a one-shot
 * animate flag and then requests a redraw, so the visible change happens in the next draw pass.
 * `maxProgress` must be set before `updateProgress`, because the range check reads it.
 */
package com.ixnolor.android.core.application.legacy.util.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.ixnolor.android.application.R
import ui.binding.RoundedProgressBarBinding
import util.isRtlLocale

/**
 * Only the two-argument constructor exists, so the view can be inflated from XML or built in code
 * with null attrs.
 */
class RoundedProgressBar
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : RelativeLayout(context, attrs, 0) {

    // These hold resource IDs, not resolved values, and each one is looked up through the context
    // or resources at the point of use.
    companion object {
        private val ANIMATION_DURATION = R.integer.default_progress_bar_animation_duration
        private val GRAY_LIGHT = R.color.gray_light
        private val ACCENT = R.color.accent
        private val RADIUS = R.dimen.rounded_progress_bar_radius
        private val MASK_COLOR = R.color.rounded_progress_bar_mask_color
    }

    private var binding: RoundedProgressBarBinding
    // Kept so `onDetachedFromWindow` can cancel it, and replaced by each animated draw.
    private var animator: ObjectAnimator? = null
    // A one-shot flag that the next `dispatchDraw` reads and then resets.
    private var animate = false
    // Changed only through `updateProgress`, which enforces the range 0..`maxProgress`.
    var progress: Int = 0
        private set
    var maxProgress = 0
        set(value) {
            // Zero is rejected because `maxProgress` is the divisor in `dispatchDraw` and
            // `blendProgressColor`.
            if (value <= 0) {
                throw IllegalArgumentException("Max progress should be greater than 0")
            }
            field = value
            invalidate()
            requestLayout()
        }
    var radius = 0f
        set(value) {
            field = value
            binding.inverseRadiusView.inverseRadius = value
        }
    var maskColor = 0
        set(value) {
            field = value
            binding.inverseRadiusView.inverseColor = value
        }

    @ColorInt
    var progressBackgroundColor = 0
        set(value) {
            field = value
            binding.backgroundView.setBackgroundColor(value)
        }

    private fun setProgressColor(progressColor: Int) {
        // With a background drawable, SRC_IN keeps the drawable's shape and replaces its colour.
        // Without one, the accent resource colour is set instead of `progressColor`.
        val background = binding.progressView.background
        if (background != null) {
            background.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        } else {
            binding.progressView.setBackgroundColor(ContextCompat.getColor(context, ACCENT))
        }
    }

    // Mirrors the progress direction for right-to-left layouts
    fun direction() = if (isRtlLocale()) -1f else 1f

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // returned container can be passed to the binding.
        val progressContainer = LayoutInflater.from(context).inflate(R.layout.progress_bar_rounded, this, false)
        addView(progressContainer)
        binding = RoundedProgressBarBinding.bind(progressContainer)

        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedProgressBar, 0, 0)
            try {
                // Set before `updateProgress` because `maxProgress` starts at 0, and any positive
                // progress would fail the range check.
                maxProgress = styledAttributes.getInt(R.styleable.RoundedProgressBar_max_progress, 100)
                updateProgress(styledAttributes.getInt(R.styleable.RoundedProgressBar_progress, 0), false)
                progressBackgroundColor = styledAttributes.getColor(R.styleable.RoundedProgressBar_background_color, ContextCompat.getColor(context, GRAY_LIGHT))
                setProgressColor(styledAttributes.getColor(R.styleable.RoundedProgressBar_progress_color, ContextCompat.getColor(context, ACCENT)))
                radius = styledAttributes.getDimension(R.styleable.RoundedProgressBar_radius, context.resources.getDimension(RADIUS))
                // The mask colour always comes from the resource, never from an XML attribute.
                maskColor = ContextCompat.getColor(context, MASK_COLOR)
            } finally {
                // Recycling inside finally returns the TypedArray even when a setter throws, for
                // example when `max_progress` is 0.
                styledAttributes.recycle()
            }
        } else {
            maxProgress = 100
            updateProgress(0, false)
            setProgressColor(ContextCompat.getColor(context, ACCENT))
            progressBackgroundColor = ContextCompat.getColor(context, GRAY_LIGHT)
            radius = context.resources.getDimension(RADIUS)
            maskColor = ContextCompat.getColor(context, MASK_COLOR)
        }
    }

    fun updateProgress(currentProgress: Int, animate: Boolean) {
        if (currentProgress < 0 || currentProgress > maxProgress) {
            throw IllegalArgumentException("Progress should be greater than 0 and less or equal with max progress")
        }
        this.progress = currentProgress
        this.animate = animate
        invalidate()
        requestLayout()
    }

    fun blendProgressColor(@ColorInt fromColor: Int, @ColorInt toColor: Int) {
        // The blend fraction is progress / maxProgress. Progress 40 of 100 gives a color 40% of the way to
        // toColor.
        setProgressColor(ColorUtils.blendARGB(fromColor, toColor, progress.toFloat() / maxProgress))
    }

    // Children are drawn first, then the progress view is positioned for the current progress.
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // `newX` is the unfilled width, with an Int multiply followed by a float divide: width 200
        // and progress 40 of 100 give 200 - 8000/100 = 120.
        val newX = width - width
            .times(progress)
            .toFloat()
            .div(maxProgress)
        when {
            // The view slides from fully hidden (-width) to -`newX`, and `direction()` negates
            // both ends in RTL. For width 200 the target is -120 in LTR and +120 in RTL.
            animate -> {
                animator =
                    ObjectAnimator.ofFloat(
                        binding.progressView,
                        "translationX",
                        direction() * -width.toFloat(),
                        direction() * -newX,
                    )
                animator
                    ?.apply {
                        interpolator = AnimationUtils.loadInterpolator(
                            this@RoundedProgressBar.context,
                            android.R.interpolator.decelerate_quad
                        )
                        duration = resources.getInteger(ANIMATION_DURATION).toLong()
                        start()
                    }
                // Resetting the flag makes later layout or redraw passes set the translation
                // directly instead of restarting the animation.
                animate = false
            }
            else -> binding.progressView.translationX = direction() * -newX
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling and dropping the animator on detach stops it from driving a view that has
        // left the window.
        animator?.cancel()
        animator = null
    }
}
