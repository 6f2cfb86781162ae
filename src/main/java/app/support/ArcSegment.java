package app.support;

import base.SegmentBase;

public class ArcSegment extends SegmentBase {
    @Override
    public void layoutChild(PathBuilder pathBuilder, float angle, float scale, float size) {
        pathBuilder.arcTo(0.0f, size * scale, 180.0f, 180.0f - angle);
        // Ends at (sin a, cos a) times size * scale, because sin(90° − a) equals cos a.
        pathBuilder.lineTo((float) ((Math.sin(Math.toRadians(angle)) * size) * scale), (float) ((Math.sin(Math.toRadians(90.0f - angle)) * size) * scale));
    }
}
