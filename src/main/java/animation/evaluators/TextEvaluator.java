/*
 * Switches text without blending: the start text at fraction 0, the end text at fraction 1, and an
 * empty string for every fraction in between.
 */
package animation.evaluators;

import android.animation.TypeEvaluator;

public final class TextEvaluator implements TypeEvaluator {
    public static final TextEvaluator instance = new TextEvaluator();

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        CharSequence startText = (CharSequence) startValue;
        CharSequence endText = (CharSequence) endValue;
        return f == 0.0f ? startText : f == 1.0f ? endText : "";
    }
}
