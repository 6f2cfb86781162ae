package app.util

import android.content.res.ColorStateList

/**
 * A colour list with this colour for every state.
 */
fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

/**
 * The colour as a CSS hex colour, `#RRGGBB`; the alpha byte is dropped.
 */
fun formatHexColor(color: Int): String = String.format("#%06X", color and 0xffffff)
