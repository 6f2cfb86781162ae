package app.util

import android.content.res.ColorStateList

/**
 * A colour list with this colour for every state.
 */
fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)
