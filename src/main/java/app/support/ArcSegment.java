/*
 * Draws a Material shape corner as one straight cut from (0, size·scale) to the point size·scale
 * away at the given angle.
 */
package app.support;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class ArcSegment extends CornerTreatment {
    @Override
    public void getCornerPath(ShapePath pathBuilder, float angle, float scale, float size) {
        pathBuilder.reset(0.0f, size * scale, 180.0f, 180.0f - angle);
        pathBuilder.lineTo((float) ((Math.sin(Math.toRadians(angle)) * size) * scale), (float) ((Math.sin(Math.toRadians(90.0f - angle)) * size) * scale));
    }
}
