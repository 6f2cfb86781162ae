/*
 * Re-runs the fragment's scroll adjustment; skipped if the fragment has been collected.
 */
package app.question.fillgaps

import java.lang.ref.WeakReference

internal class ReloadAction(
    private val fragmentRef: WeakReference<QuestionFillTheGapsFragment>,
) : () -> Unit {
    override fun invoke() {
        fragmentRef.get()?.adjustScroll()
    }
}
