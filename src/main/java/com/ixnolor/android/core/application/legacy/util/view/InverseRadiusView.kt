package com.ixnolor.android.core.application.legacy.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R

/**
 * This view is used to provide rounded corners to child views, by drawing an inverse path
 * where the child views lies, (hence the name) and thus properly applying a transparent radius
 * with the given values.
 *
 */
class InverseRadiusView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** The drawn path.  */
    private val path = Path()

    /** The stored value of [inverseColor].  */
    private var color: Int = 0

    /** The stored value of [inverseRadius].  */
    private var radius: Float = 0.0f

    var inverseColor : Int
        get() = color
        set(value) {
            // Redraw and request accordingly.
            color = value

            // Any change repaints the corners with the new value.
            invalidate()
            requestLayout()
        }

    var inverseRadius : Float
        get() = radius
        set(value) {
            // Redraw and request accordingly.
            radius = value

            invalidate()
            requestLayout()
        }

    init {

        // Get all the provided attributes.
        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.InverseRadiusView, 0, 0)

            try {
                // White and the dimension resource are fallbacks for attributes missing from the
                // XML tag.
                val inverseColor = ContextCompat.getColor(context, android.R.color.white)
                this.color = attributes.getColor(R.styleable.InverseRadiusView_inverse_color, inverseColor)

                val inverseRadius = context.resources.getDimension(DEFAULT_RADIUS)
                this.radius = attributes.getDimension(R.styleable.InverseRadiusView_inverse_radius, inverseRadius)

            } finally {
                attributes.recycle()
            }
        } else {
            // Without attrs the property setters are used, each triggering invalidate and
            // requestLayout.
            inverseColor = ContextCompat.getColor(context, R.color.white)
            inverseRadius = context.resources.getDimension(R.dimen.inverse_radius_default)
        }
    }

    companion object {

        /** The default value to apply to the `inverseRadius` property.  */
        val DEFAULT_RADIUS = R.dimen.inverse_radius_default
    }

    /**
     * This is the only view method that needs to be overridden.
     *
     *
     * This class is drawing an inverse path at the edges of the view in order to get the rounded
     * corner effect, while at the same time having all the image in it.
     *
     * @param canvas The canvas for this view.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Reset the path so that no trash is left behind.
        path.reset()

        // Get the view's sizes.
        val width = width.toFloat()
        val height = height.toFloat()

        // Create a rounded corners path with the provided radius.
        path.addRoundRect(0f, 0f, width, height, inverseRadius, inverseRadius, Path.Direction.CW)
        // The rounded rectangle covers the content. INVERSE_EVEN_ODD makes the fill apply outside
        // it, so only the four corner areas are painted. For example, a 100x60 view with radius 8
        // paints just the wedges outside the 8-pixel arcs.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD

        // Draw the path & fill the view's area around it.
        canvas.clipPath(path)
        // The clip limits this fill to the corner areas, leaving everything inside the rounded
        // rectangle untouched.
        canvas.drawColor(inverseColor)
    }
}
