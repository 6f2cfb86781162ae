package androidx.lifecycle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineDispatcher] that hands blocks to its [DispatchQueue], going through
 * [Dispatchers.Main.immediate] when that dispatcher needs to dispatch or the queue's check passes.
 */
class y_2 : CoroutineDispatcher() {
    val l = DispatchQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val queue = l
        val dispatcher = Dispatchers.Main.immediate
        // With no main hop needed and a() false, the block is queued on the current thread.
        // Otherwise it is posted to main inside d_2, which queues it there.
        if (!dispatcher.isDispatchNeeded(context) && !queue.a()) {
            queue.c(block)
        } else {
            dispatcher.dispatch(context, d_2(queue, context, block))
        }
    }

    /**
     * Dispatch counts as needed unless Main.immediate needs no hop and l.a() is true.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }
        return !l.a()
    }
}
