/*
 * Copies each float animation value into alpha, either on a player layout manager's three control
 * groups or on one view, as chosen by kind.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import androidx.media3.ui.PlayerControlViewLayoutManager

// Helper class for alpha update listeners.
class AlphaUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Kind 0 requires the layout manager as target and any other kind a View; otherwise the
        // cast throws.
        when (kind) {
            0 -> {
                val loader = target as PlayerControlViewLayoutManager
                loader.controlsBackground?.alpha = value
                loader.centerControls?.alpha = value
                loader.minimalControls?.alpha = value
            }
            else -> {
                (target as View).alpha = value
            }
        }
    }
}
