/*
 * A transparent SurfaceView that shades the region from its left edge to positionPercent of its
 * width and turns a finished tap into a seek fraction. It redraws when the position changes or the
 * surface is created or resized. It draws nothing while onSeekListener is null, and a tap reaches
 * the listener only when the release point lies inside the view.
 */
package com.ixnolor.android.core.application.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R

class SeekView(
    context: Context, attrs: AttributeSet?
) : SurfaceView(context, attrs, 0), SurfaceHolder.Callback {

    /**
     * Receives the tap position as a fraction of the width, in the range (0, 1].
     */
    var onSeekListener: ((Float) -> Unit)? = null
    /**
     * Expected as a fraction of the width. For example, 0.25 on a 400 px surface shades up to x =
     * 100. Each assignment redraws at once.
     */
    var positionPercent: Float = 0f
        set(value) {
            field = value
            drawOverlay()
        }
    var positionOverlayColor = ContextCompat.getColor(context, R.color.waveform_view_position_overlay)
        set(value) {
            field = value
            // Rebuilds the paint only, so the new colour shows at the next drawOverlay call.
            positionPaint = Paint().apply {
                isAntiAlias = true
                color = positionOverlayColor
                style = Paint.Style.FILL
            }
        }
    private var positionPaint = Paint().apply {
        isAntiAlias = true
        color = positionOverlayColor
        style = Paint.Style.FILL
    }

    init {
        holder.addCallback(this)
        // A transparent surface format and background let the views beneath show outside the
        // shaded region.
        holder.setFormat(PixelFormat.TRANSPARENT)

        setBackgroundColor(Color.TRANSPARENT)
        isClickable = true
        isFocusable = true
    }

    fun drawOverlay() {
        onSeekListener ?: return

        // lockCanvas returns null when the surface is not ready, so the draw is skipped.
        val canvas: Canvas = holder.lockCanvas() ?: return

        val xPosition = positionPercent * canvas.width
        // Clears the previous frame before drawing, so a smaller position does not leave old
        // shading behind.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawRect(RectF(0f, 0f, xPosition, canvas.height.toFloat()), positionPaint)

        holder.unlockCanvasAndPost(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.actionMasked == MotionEvent.ACTION_UP && onSeekListener != null) {
            // For example, a release at x = 300 on a 400 px view gives 0.75. A release at or left
            // of the edge gives 0 or less and is ignored, as is one past the right edge.
            val percent = event.x / width
            if (percent > 0 && percent <= 1) onSeekListener?.invoke(percent)
        }
        // Passes the event on, so normal click handling still runs.
        return super.onTouchEvent(event)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        drawOverlay()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    override fun surfaceCreated(holder: SurfaceHolder) {
        drawOverlay()
    }
}
