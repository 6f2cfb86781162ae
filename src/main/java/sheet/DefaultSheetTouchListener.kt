package sheet

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import app.media.Sheet

/**
 * Slides the sheet in and out and lets the finger drag it down; a drag past a third of its height,
 * or a fast downward fling, dismisses it. The overlay fades from [overlayOpacity] as the sheet
 * leaves.
 */
class DefaultSheetTouchListener(private val overlayOpacity: Float) : Sheet.SheetTouchListener {

    private var dragStartY = 0f
    private var dragStartTranslation = 0f
    private var velocityTracker: VelocityTracker? = null

    /**
     * Opens the sheet: it starts below its own height and slides up to rest.
     */
    override fun onDragStart(sheet: Sheet, overlay: View, container: View, onEnd: () -> Unit) {
        val start = container.height.takeIf { it > 0 }?.toFloat()
            ?: container.resources.displayMetrics.heightPixels.toFloat()
        container.translationY = start
        applySlide(sheet, overlay, container)
        sheet.setShowing(true)
        ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, start, 0f).apply {
            addUpdateListener(SheetUpdateListener(this@DefaultSheetTouchListener, sheet, overlay, container))
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    onEnd()
                }
            })
            duration = ANIMATION_DURATION
            start()
        }
    }

    /**
     * A drag that does not dismiss: the sheet slides back to rest and the overlay returns.
     */
    override fun onDragEnd(sheet: Sheet, overlay: View, container: View) {
        overlay.visibility = View.VISIBLE
        if (container.translationY == 0f) {
            applySlide(sheet, overlay, container)
            return
        }
        ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, container.translationY, 0f).apply {
            addUpdateListener(SheetFadeUpdateListener(this@DefaultSheetTouchListener, sheet, overlay, container))
            duration = ANIMATION_DURATION
            start()
        }
    }

    override fun onTouch(sheet: Sheet, overlay: View, container: View, event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartY = event.rawY
                dragStartTranslation = container.translationY
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                // The sheet follows the finger downwards only
                val slide = (dragStartTranslation + event.rawY - dragStartY).coerceAtLeast(0f)
                applySlide(sheet, overlay, container, null, slide)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker
                tracker?.addMovement(event)
                tracker?.computeCurrentVelocity(1000)
                val velocity = tracker?.yVelocity ?: 0f
                tracker?.recycle()
                velocityTracker = null
                val dismiss = event.actionMasked == MotionEvent.ACTION_UP &&
                    (container.translationY > container.height / 3f ||
                        velocity > FLING_VELOCITY * container.resources.displayMetrics.density)
                if (!dismiss || !sheet.dismiss(true, null)) {
                    onDragEnd(sheet, overlay, container)
                }
            }
        }
    }

    /**
     * Slides the sheet out below its height, then runs onEnd.
     */
    override fun onClose(sheet: Sheet, overlay: View, container: View, onEnd: () -> Unit) {
        val end = container.height.toFloat().coerceAtLeast(1f)
        SpringAnimation(container, DynamicAnimation.TRANSLATION_Y, end).apply {
            spring.stiffness = androidx.dynamicanimation.animation.SpringForce.STIFFNESS_MEDIUM
            spring.dampingRatio = androidx.dynamicanimation.animation.SpringForce.DAMPING_RATIO_NO_BOUNCY
            addUpdateListener(SheetSlideListener(overlay, this@DefaultSheetTouchListener, sheet, overlay, container))
            addEndListener { _, _, _, _ -> onEnd() }
            start()
        }
    }

    /**
     * Moves the sheet and its close button to slide (or keeps the sheet's present offset) and
     * fades the overlay by how far the sheet has left; overlayView, when given, is the view whose
     * visibility the caller already set.
     */
    fun applySlide(
        sheet: Sheet,
        closeButtonView: View,
        sheetView: View,
        overlayView: View? = null,
        slide: Float? = null
    ) {
        val y = slide ?: sheetView.translationY
        sheetView.translationY = y
        if (overlayView !== closeButtonView) {
            closeButtonView.translationY = y
        }
        val height = sheetView.height
        val shown = if (height > 0) (1f - y / height).coerceIn(0f, 1f) else 1f
        sheet.setOverlayOpacity(overlayOpacity * shown)
    }

    companion object {
        private const val ANIMATION_DURATION = 250L
        /** Downward speed, in dp per second, above which a released drag dismisses the sheet. */
        private const val FLING_VELOCITY = 1000f
    }
}
