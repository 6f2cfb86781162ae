package app.ext

import android.view.View
import android.view.ViewGroup

/**
 * Top and bottom padding plus, when the layout params have them, top and bottom margins:
 * padding 4 + 4 and margins 8 + 8 give 24.
 */
fun View.getVerticalPaddingAndMargins(): Int {
    val margins = layoutParams as? ViewGroup.MarginLayoutParams
    return paddingTop + paddingBottom + (margins?.topMargin ?: 0) + (margins?.bottomMargin ?: 0)
}

/** Height inside the top and bottom padding: 100 with padding 10 + 10 gives 80. */
fun View.getContentHeight(): Int = height - paddingTop - paddingBottom
