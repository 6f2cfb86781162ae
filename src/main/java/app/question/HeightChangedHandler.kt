/*
 * Calls adjustScroll on the fragment only while the weak reference still holds it. Any exception
 * is swallowed.
 */
package app.question

import java.lang.ref.WeakReference

internal class HeightChangedHandler(private val fragmentRef: WeakReference<LikertQuestionFragment>) : () -> Unit {
    override fun invoke() {
        try {
            fragmentRef.get()?.adjustScroll()
        } catch (e: Throwable) {
        }
    }
}
