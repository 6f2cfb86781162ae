/*
 * Interpolates the radius of a CornerShape while taking the shape kind from the end value, so the
 * result is a CircleShape or RoundedShape matching the target.
 */
package animation.evaluators;

import android.animation.TypeEvaluator;

import kotlin.NoWhenBranchMatchedException;

public final class StateEvaluator implements TypeEvaluator {
    public static final StateEvaluator instance = new StateEvaluator();

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        CornerShape cornerShape = (CornerShape) startValue;
        CornerShape targetShape = (CornerShape) endValue;
        int radius = cornerShape.radius;
        // Radius 20 to 8 at f 0.5 gives 20 - 6 = 14; the int cast below truncates any fraction.
        float interpolatedRadius = radius - ((radius - targetShape.radius) * f);
        if (targetShape instanceof CornerShape.CircleShape) {
            return new CornerShape.CircleShape((int) interpolatedRadius);
        }
        if (!(targetShape instanceof CornerShape.RoundedShape)) {
            throw new NoWhenBranchMatchedException();
        }
        return new CornerShape.RoundedShape((int) interpolatedRadius);
    }
}
