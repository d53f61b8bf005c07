// Stand-in for androidx.core's EdgeEffectCompat API 31 helper (renamed).
package widgets;

public final class EdgeEffectApi31 {
    public static float getDistance(android.widget.EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }

    public static float onPullDistance(android.widget.EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
