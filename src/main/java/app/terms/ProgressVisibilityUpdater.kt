/*
 * Hides the bottom toolbar while loading runs and restores its earlier visibility afterwards.
 */
package app.terms

import kotlin.jvm.internal.Ref

internal class ProgressVisibilityUpdater(
    private val progressFlag: Ref.BooleanRef,
    private val owner: TermsFragment,
) : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
        val f = owner
        when (p) {
            true -> {
                // Saved in the shared ref so the false branch can restore it; for example, a
                // visible toolbar before loading is visible again after.
                progressFlag.element = f.bottomToolbarVisible
                f.setBottomToolbarVisible(false)
            }
            false -> f.setBottomToolbarVisible(progressFlag.element)
        }
    }

}
