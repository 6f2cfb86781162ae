/*
 * Copies each animated value into a TextView as text, calling toString on whatever type the
 * animator produces, so any evaluator's output can be shown.
 */
package app.profile2;

import android.animation.ValueAnimator;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView $textView;

    public TextAnimationUpdater(TextView textView) {
        this.$textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        TextView $textView = this.$textView;
        Intrinsics.checkNotNullParameter($textView, "$textView");
        Intrinsics.checkNotNullParameter(animation, "animation");
        // A null animated value makes toString throw a NullPointerException.
        $textView.setText(animation.getAnimatedValue().toString());
    }
}
