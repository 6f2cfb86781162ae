/*
 * Adds RecyclerView scrolling helpers: a smooth scroll that first jumps close to far targets, a
 * runner that waits for item animations to finish, and an instant scroll that puts an item at the
 * top.
 */
package app.player.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.log
import kotlin.math.pow

fun RecyclerView.smoothScrollToPosition(
    position: Int,
    duration: Long,
    smoothScroller: RecyclerView.SmoothScroller = LinearSmoothScroller(context),
    onComplete: (() -> Unit)? = null
) {
    smoothScroller.targetPosition = position

    // Assumes a LinearLayoutManager; with any other layout manager this cast throws.
    val manager = layoutManager as LinearLayoutManager
    val current = manager.findFirstVisibleItemPosition()
    val distance = abs(position - current).toFloat()

    // Targets within 20 items of the first visible one are reached by smooth scrolling alone.
    if (distance <= 20F) {
        manager.startSmoothScroll(smoothScroller)
    } else {
        // jump near the target first so that the smooth part grows only logarithmically with the distance
        val exponent = 20 - 20F
        val base = (1000 / 20F).pow(1F / (if (exponent == 0F) 0.0001F else exponent))
        val offset = log(20F, base) - 20F
        // With these constants the jump lands 20 items short of the target on the current side.
        // For example, going from item 0 to item 100 jumps to 80, then smooth scrolls the rest.
        manager.scrollToPositionWithOffset(
            (log(distance.toDouble(), base.toDouble()) - offset).toInt() *
                    (if (position >= current) -1 else 1) + position,
            0
        )
        manager.startSmoothScroll(smoothScroller)
    }
}

fun RecyclerView.runWhenItemAnimatorIdle(
    action: () -> Unit
) {
    // Posting defers the check until queued updates have run. ItemAnimator.isRunning(listener)
    // then calls the action once all running animations end.
    post {
        if (itemAnimator?.isRunning == true)
            itemAnimator?.isRunning { action.invoke() }
        else
            action.invoke()
    }
}

/** Shows [position] at the top at once, without animating. */
fun RecyclerView.scrollToItem(position: Int) {
    val manager = layoutManager
    if (manager is LinearLayoutManager) {
        manager.scrollToPositionWithOffset(position, 0)
    } else {
        // Other layout managers only make the item visible, not necessarily at the top.
        scrollToPosition(position)
    }
}
