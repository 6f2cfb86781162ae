package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [CoroutineScope] tied to the [Lifecycle] that [g] returns.
 */
abstract class LifecycleCoroutineScope : CoroutineScope {
    abstract fun g(): Lifecycle

    /**
     * Launches a coroutine that runs [block] once the lifecycle is at least [Lifecycle.State.CREATED].
     */
    fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit): Job = launch {
        // The call is launched in this scope, so cancelling the scope also cancels both the wait
        // and the block.
        g().whenStateAtLeast(Lifecycle.State.CREATED, block)
    }
}
