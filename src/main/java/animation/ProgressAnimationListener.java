/*
 * Applies animator values to a view chosen by kind. Kind 0 scales the scrubber of a
 * DefaultTimeBar, and any other kind writes the value as text into a TextView.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;
import androidx.media3.ui.DefaultTimeBar;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                DefaultTimeBar timeBar = (DefaultTimeBar) this.target;
                timeBar.scrubberScale = (Float) valueAnimator.getAnimatedValue();
                // Only seekBounds is invalidated, so the redraw is limited to the seek area
                // instead of the whole view.
                timeBar.invalidate(timeBar.seekBounds);
                return;
            }
            default: {
                TextView textView = (TextView) this.target;
                // toString() renders the raw value, so an Integer 42 shows as "42" and a Float 0.5
                // as "0.5".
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
