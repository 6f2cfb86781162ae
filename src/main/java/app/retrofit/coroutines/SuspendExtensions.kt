/*
 * Raises an exception in a suspending caller only after suspending and resuming through
 * Dispatchers.Default.
 */
package app.retrofit.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers

internal suspend fun suspendAndThrow(exception: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWith(Result.failure(exception))
        })
        // Returning COROUTINE_SUSPENDED makes the caller wait. The exception surfaces when the
        // dispatched runnable resumes the intercepted continuation.
        COROUTINE_SUSPENDED
    }
}
