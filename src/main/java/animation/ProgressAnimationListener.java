package animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * One listener serves two targets picked by kind. The target must match the kind, or the cast in
 * onAnimationUpdate throws ClassCastException.
 */
public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                androidx.media3.ui.b_2 timeBar = (androidx.media3.ui.b_2) this.target;
                // The animated value must be a Float here, or this cast fails.
                timeBar.P = (Float) valueAnimator.getAnimatedValue();
                timeBar.invalidate(timeBar.k);
                return;
            }
            // Every kind other than 0 treats the target as a TextView and shows the value's
            // toString, so a null value throws.
            default: {
                TextView textView = (TextView) this.target;
                textView.setText(valueAnimator.getAnimatedValue().toString());
                return;
            }
        }
    }

    public ProgressAnimationListener(View view, int i) {
        this.kind = i;
        this.target = view;
    }
}
