/*
 * Asks the fragment to update progress if it is still reachable, and swallows any throwable.
 */
package app.test2

import java.lang.ref.WeakReference

class WeakTestCallback(private val fragmentRef: WeakReference<TestFragment>) : () -> Unit {
    override fun invoke() {
        try { fragmentRef.get()?.updateProgress() } catch (_: Throwable) {}
    }
}
