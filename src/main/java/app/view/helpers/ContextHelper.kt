package app.view.helpers

import android.content.res.Resources

object ContextHelper {

    /** [dp] density-independent pixels in pixels of the device's display. */
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
