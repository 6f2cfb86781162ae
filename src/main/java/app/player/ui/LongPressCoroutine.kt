/*
 * Waits delay milliseconds, clears longPressJob, then fires onLongPress; cancelling during the
 * wait skips both steps.
 */
package app.player.ui

import com.ixnolor.android.core.application.util.view.DraggableExitButton
import kotlinx.coroutines.delay

suspend fun initiateLongPressAfter(draggableExitButton: DraggableExitButton, delay: Long) {
    delay(delay)
    draggableExitButton.longPressJob = null
    draggableExitButton.onLongPress()
}
