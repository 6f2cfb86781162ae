package app.feedback

import android.view.MotionEvent

/**
 * A handler that ignores the given touch event.
 */
val TouchIgnoringListener: (MotionEvent) -> Unit = { _: MotionEvent -> }
