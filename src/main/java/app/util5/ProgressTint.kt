package app.util5

import android.content.res.ColorStateList
import android.widget.ProgressBar

/**
 * Tints the bar's progress with the first colour and its track with the second.
 */
fun setProgressTint(bar: ProgressBar, progressColor: Int, backgroundColor: Int) {
    bar.progressTintList = ColorStateList.valueOf(progressColor)
    bar.progressBackgroundTintList = ColorStateList.valueOf(backgroundColor)
}
