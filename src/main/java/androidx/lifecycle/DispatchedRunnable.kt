package androidx.lifecycle

import kotlin.coroutines.CoroutineContext

/**
 * A [Runnable] that hands [m] to the queue [k] when it runs; [l] is the context it was dispatched with.
 */
class d_2(
    private val k: DispatchQueue,
    private val l: CoroutineContext,
    private val m: Runnable
) : Runnable {
    /**
     * m is never run here. It goes to k.c, and the queue decides when it runs.
     */
    override fun run() {
        k.c(m)
    }
}
