package views

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * The lifecycle owner (a fragment's view or an activity) that the view is shown in, or null while
 * it is not attached under one.
 */
fun View.findLifecycleOwner(): LifecycleOwner? = findViewTreeLifecycleOwner()
