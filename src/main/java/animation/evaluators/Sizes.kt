package animation.evaluators

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Width over height of the drawable's intrinsic size; 0 when either is 0, e.g. 300 by 200 gives
 * 1.5.
 */
fun Drawable.getAspectRatio(): Float =
    if (intrinsicHeight == 0 || intrinsicWidth == 0) 0f else intrinsicWidth / intrinsicHeight.toFloat()

/**
 * The width inside the start and end padding; negative when the padding is wider than the view.
 */
fun View.getContentWidth(): Int = width - paddingStart - paddingEnd

/**
 * The height inside the top and bottom padding; negative when the padding is higher than the
 * view.
 */
fun View.getContentHeight(): Int = height - paddingTop - paddingBottom
