package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Runs [block] on a [y_2] whose queue a [LifecycleController] gates by this lifecycle and [minState].
 * The controller is finished when [block] completes or fails.
 */
suspend fun <T> Lifecycle.whenStateAtLeast(
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T
): T = withContext(Dispatchers.Main.immediate) {
    // The caller's job is handed to the controller.
    val job = coroutineContext[Job] ?: error("when[State] methods should have a parent job")
    // Each call gets its own dispatcher and queue, so separate calls never share gating.
    val dispatcher = y_2()
    val controller = LifecycleController(this@whenStateAtLeast, minState, dispatcher.l, job)
    // The finally block makes the controller finish even when the block throws or is cancelled.
    try {
        withContext(dispatcher, block)
    } finally {
        controller.a()
    }
}
