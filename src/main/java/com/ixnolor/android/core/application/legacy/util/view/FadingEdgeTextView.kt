package com.ixnolor.android.core.application.legacy.util.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ixnolor.android.application.R

/**
 * Custom [TextView] implementation with support for bottom fading edge.
 *
 */
class FadingEdgeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    // Saves if the text is already truncated or not.
    private var truncated: Boolean = false

    // Initially read from the XML attributes without triggering the setter.
    var bottomFadingEdge : Boolean = context.theme
            .obtainStyledAttributes(attrs, R.styleable.FadingEdgeTextView, 0, 0)
            .let { attributes ->
                try {
                    // Read once at construction, with the attributes recycled in finally. A
                    // missing attribute means false.
                    attributes.getBoolean(R.styleable.FadingEdgeTextView_bottomFadingEdge, false)
                } finally {
                    attributes.recycle()
                }
            }
    set(value) {
        field = value

        // Ellipsizing is dropped so the fade, not an ellipsis, marks where the text is cut.
        ellipsize = null
        invalidate()
        requestLayout()
    }

    override fun getBottomFadingEdgeStrength(): Float {
        if (!bottomFadingEdge) {
            // Let the super-class do it.
            return super.getBottomFadingEdgeStrength()
        }

        // Once truncated, the text already ends at maxLines, so full strength is returned without
        // re-measuring.
        if (truncated) {
            return 1.0f
        }

        // Return immediately if the text fits in the maximum number of lines.
        val maxLines = maxLines
        if (maxLines >= lineCount) {
            return 0.0f
        }

        // In general, this should never happen.
        if (layout == null) {
            return 0.0f
        }

        // We need to modify the view's text in order to display the fading effect.
        if (!truncated) {
            var result = ""

            // Get the view's layout.
            val layout = layout
            layout?.also {
                for (line in 0 until maxLines) {
                    val start = layout.getLineStart(line)
                    val end = layout.getLineEnd(line)

                    result += layout.text.subSequence(start, end)
                }
            }

            // setText resets truncated, so the flag must be set after this assignment.
            text = result
            truncated = true
        }

        return 1.0f
    }

    /**
     * Overridden to report no ellipsize if the bottomFadingEdge attribute is enabled.
     *
     * @return The ellipsize flag of type [android.text.TextUtils.TruncateAt], or null.
     */
    override fun getEllipsize(): TextUtils.TruncateAt? {
        return if (bottomFadingEdge) null else super.getEllipsize()
    }

    /**
     * Overridden to avoid having a static height set to the view if the bottomFadingEdge
     * attribute is enabled and the text is truncated.
     *
     * @param pixels The new height, expressed in pixels.
     */
    override fun setHeight(pixels: Int) {
        // While truncated, the requested pixels are discarded in favour of the current height
        // minus one.
        if (bottomFadingEdge && truncated) {
            // Used to trigger new paint event. Otherwise, the "fade" text is going to be cut off.
            super.setHeight(height - 1)
        } else {
            super.setHeight(pixels)
        }
    }

    /**
     * Overridden to reset the truncation flag when the text changes while bottomFadingEdge is enabled.
     *
     * @param text The text value to set.
     * @param type The type of the text value to set.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        if (!bottomFadingEdge) {
            super.setText(text, type)
        } else {
            // Reset the flag and set the text value.
            truncated = false
            super.setText(text, type)
        }

    }

    /**
     * Overridden so that the vertical fading edge always follows the bottomFadingEdge attribute.
     *
     * @param verticalFadingEdgeEnabled Ignored; the bottomFadingEdge value is used instead.
     */
    override fun setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled: Boolean) {
        // Any requested value is ignored. The vertical fading edge is enabled exactly when
        // bottomFadingEdge is true at the time of the call.
        super.setVerticalFadingEdgeEnabled(bottomFadingEdge)
    }
}
