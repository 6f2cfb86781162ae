package viewutils

import android.view.View

/** Scales the view by the same factor on both axes. */
fun View.setScaleUniform(scale: Float) {
    scaleX = scale
    scaleY = scale
}
