package animation;

import android.animation.ValueAnimator;

public final class ScrubberAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final androidx.media3.ui.e_2 controls;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        androidx.media3.ui.e_2 controls = this.controls;
        // The animated value must be a Float. This does the same update as kind 0 of
        // ExitButtonAnimationListener.
        controls.b((Float) valueAnimator.getAnimatedValue());
    }

    public ScrubberAnimationListener(androidx.media3.ui.e_2 controls) {
        this.controls = controls;
    }
}
