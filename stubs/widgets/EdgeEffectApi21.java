// Stand-in for androidx.core's EdgeEffectCompat API 21 helper (renamed).
package widgets;

public final class EdgeEffectApi21 {
    public static void onPullDistance(android.widget.EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
