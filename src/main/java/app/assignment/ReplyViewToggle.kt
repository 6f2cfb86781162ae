/*
 * Through a weak fragment reference, shows the loading indicator and starts its drawable's
 * animation while processing, and otherwise hides the indicator and stops the animation. Every
 * step uses null-safe calls, so a missing indicator or drawable is skipped without error.
 */
package app.assignment

import android.view.View
import graphics.startAnimation
import graphics.stopAnimation
import kotlin.jvm.internal.Lambda
import java.lang.ref.WeakReference

/**
 * Shows or hides the loading indicator and starts or stops its animation
 */
class ReplyViewToggle (
    private val viewRef: WeakReference<UnitAssignmentFragment>
) : Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(isProcessing: Boolean) {
        val fragment = viewRef.get()
        if (fragment != null) {
            if (isProcessing) {
                fragment.getLoadingIndicator()?.visibility = View.VISIBLE
                fragment.getLoadingIndicator()?.drawable?.startAnimation()
            } else {
                fragment.getLoadingIndicator()?.visibility = View.GONE
                fragment.getLoadingIndicator()?.drawable?.stopAnimation()
            }
        }
    }
}
