/*
 * Linearly interpolates between two Float values and returns a boxed Float.
 */
package animation.evaluators;

import android.animation.TypeEvaluator;

import java.util.Objects;

public final class FloatEvaluator implements TypeEvaluator {
    public static final FloatEvaluator instance = new FloatEvaluator();

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Float start = (Float) startValue;
        Float end = (Float) endValue;
        float floatValue = start;
        float delta = start;
        Objects.requireNonNull(end, "endValue");
        delta -= end;
        // Computes start - (start - end) * f; with start 10, end 4 and f 0.5 that is 10 - 3 = 7.
        float result = floatValue - (delta * f);
        return result;
    }
}
