package animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final androidx.media3.ui.e_2 controls;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        androidx.media3.ui.e_2 controls = this.controls;
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // All three views get the same alpha. Any of b, c or e that is null is skipped rather than
        // failing.
        View background = controls.b;
        if (background != null) {
            background.setAlpha(floatValue);
        }
        ViewGroup centerGroup = controls.c;
        if (centerGroup != null) {
            centerGroup.setAlpha(floatValue);
        }
        ViewGroup otherGroup = controls.e;
        if (otherGroup != null) {
            otherGroup.setAlpha(floatValue);
        }
    }

    public AlphaAnimationListener(androidx.media3.ui.e_2 controls) {
        this.controls = controls;
    }
}
