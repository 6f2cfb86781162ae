package com.ixnolor.android.core.application.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R

/**
 * Draws a list of amplitudes as a row of vertical bars centred on the view's middle line, one bar
 * per amplitude, spread over the whole width.
 */
class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var amplitudes: List<Int> = emptyList()

    /**
     * With a constant maximum, bars are scaled against the recorder's full range (what
     * MediaRecorder.getMaxAmplitude can return), so a recording that is still growing keeps its
     * scale; otherwise against the largest amplitude in the list.
     */
    private var useConstantMax = false

    private val wavePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.waveform_view_paint)
    }

    private val barRect = RectF()

    fun setAmplitudes(amplitudes: List<Int>) {
        this.amplitudes = amplitudes
        invalidate()
    }

    fun setUseConstantMax(useConstantMax: Boolean) {
        this.useConstantMax = useConstantMax
        invalidate()
    }

    fun setWaveColor(color: Int) {
        wavePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (amplitudes.isEmpty()) return

        val contentWidth = (width - paddingLeft - paddingRight).toFloat()
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        if (contentWidth <= 0f || contentHeight <= 0f) return

        val max = if (useConstantMax) CONSTANT_MAX else (amplitudes.maxOrNull() ?: 0)
        if (max <= 0) return

        // Each bar takes half of its slot, so bars and gaps are equally wide.
        val slotWidth = contentWidth / amplitudes.size
        val barWidth = maxOf(slotWidth / 2f, 1f)
        val centerY = paddingTop + contentHeight / 2f
        // Bars are at least a pixel high, so silence still shows as a line.
        val minHalfHeight = 0.5f

        amplitudes.forEachIndexed { index, amplitude ->
            val fraction = amplitude.coerceIn(0, max).toFloat() / max
            val halfHeight = maxOf(fraction * contentHeight / 2f, minHalfHeight)
            val left = paddingLeft + index * slotWidth + (slotWidth - barWidth) / 2f
            barRect.set(left, centerY - halfHeight, left + barWidth, centerY + halfHeight)
            canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, wavePaint)
        }
    }

    companion object {
        /**
         * The largest value MediaRecorder.getMaxAmplitude returns.
         */
        private const val CONSTANT_MAX = Short.MAX_VALUE.toInt()
    }
}
