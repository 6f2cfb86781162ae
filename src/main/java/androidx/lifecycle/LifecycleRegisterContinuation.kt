package androidx.lifecycle

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Adds the scope as an observer of its lifecycle once that lifecycle is at least
 * [Lifecycle.State.INITIALIZED]; otherwise cancels the launched coroutine's context.
 */
internal fun LifecycleCoroutineScopeImpl.register() {
    launch {
        // DESTROYED orders below INITIALIZED, so a destroyed lifecycle takes the cancel branch
        // instead of gaining an observer.
        if ((k as LifecycleRegistry).c >= Lifecycle.State.INITIALIZED) {
            k.a(this@register)
        } else {
            coroutineContext.cancel()
        }
    }
}
