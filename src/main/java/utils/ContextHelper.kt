package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextHelper {

    /**
     * The activity [context] is or wraps, found by unwrapping ContextWrappers; null when there is
     * none (an application or service context).
     */
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
