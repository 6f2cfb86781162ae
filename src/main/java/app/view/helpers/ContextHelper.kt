package app.view.helpers

import android.content.res.Resources
import kotlin.math.roundToInt

object ContextHelper {

    /** [dp] density-independent pixels in whole pixels of the device's display, rounded. */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
