/*
 * Forwards each animated Float to the layout manager's animateOverflow, the same work
 * ExitButtonAnimationListener does for kind 0.
 */
package animation;

import android.animation.ValueAnimator;
import androidx.media3.ui.PlayerControlViewLayoutManager;

public final class ScrubberAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayerControlViewLayoutManager controls;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PlayerControlViewLayoutManager controls = this.controls;
        // The animator must emit Float values; anything else fails this cast with
        // ClassCastException.
        controls.animateOverflow((Float) valueAnimator.getAnimatedValue());
    }

    public ScrubberAnimationListener(PlayerControlViewLayoutManager controls) {
        this.controls = controls;
    }
}
