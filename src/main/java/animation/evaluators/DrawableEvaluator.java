/*
 * Picks a Drawable per animation frame without blending: start at fraction 0, end at fraction 1
 * unless it equals MorphStyleUtils.emptyIcon, and null at every other fraction.
 */
package animation.evaluators;

import android.animation.TypeEvaluator;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class DrawableEvaluator implements TypeEvaluator {
    public static final DrawableEvaluator instance = new DrawableEvaluator();

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Drawable drawable = (Drawable) startValue;
        Drawable endDrawable = (Drawable) endValue;
        return f == 0.0f ? drawable : f == 1.0f && !Objects.equals(endDrawable, MorphStyleUtils.emptyIcon) ? endDrawable : null;
    }
}
