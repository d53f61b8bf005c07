package app.config;

import android.os.Build;
import android.widget.EdgeEffect;

import widgets.EdgeEffectApi21;
import widgets.EdgeEffectApi31;

public abstract class EdgeEffectSupport {
    /**
     * Distance is reported only on API 31 and later; earlier levels always return 0.
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        // Before API 31 the pull is applied but not measured, so the whole requested delta is
        // returned as consumed.
        EdgeEffectApi21.onPullDistance(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }
}
