/*
 * Fades the player controls by copying each animated float onto the alpha of the controls
 * background, the center controls group and the minimal controls group, so all three stay in step.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import androidx.media3.ui.PlayerControlViewLayoutManager;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayerControlViewLayoutManager controls;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PlayerControlViewLayoutManager controls = this.controls;
        // The animator must produce Float values, because any other type fails this cast. Each
        // view that is null in the layout manager is skipped, so a layout that lacks one still
        // animates the rest.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        View background = controls.controlsBackground;
        if (background != null) {
            background.setAlpha(floatValue);
        }
        ViewGroup centerGroup = controls.centerControls;
        if (centerGroup != null) {
            centerGroup.setAlpha(floatValue);
        }
        ViewGroup otherGroup = controls.minimalControls;
        if (otherGroup != null) {
            otherGroup.setAlpha(floatValue);
        }
    }

    public AlphaAnimationListener(PlayerControlViewLayoutManager controls) {
        this.controls = controls;
    }
}
