/*
 * Interpolates both sides of an android.util.Size into a new Size.
 */
package animation.evaluators;

import android.animation.TypeEvaluator;
import android.util.Size;

public final class SizeEvaluator implements TypeEvaluator {
    public static final SizeEvaluator instance = new SizeEvaluator();

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Size size = (Size) startValue;
        Size endSize = (Size) endValue;
        // Each side is start - (start - end) * f, cast to int so it truncates: width 100 to 50 at
        // f 0.3 gives 85.
        return new Size(
            (int) (size.getWidth() - ((size.getWidth() - endSize.getWidth()) * f)),
            (int) (size.getHeight() - ((size.getHeight() - endSize.getHeight()) * f))
        );
    }
}
