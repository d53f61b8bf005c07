package app.config;

import geometry.FloatRect;

public abstract class RectUtils {
    public static final boolean containsPoint(FloatRect rect, float x, float y) {
        // Edges count as inside on all four sides.
        if (x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y) {
            return true;
        }
        return false;
    }
}
