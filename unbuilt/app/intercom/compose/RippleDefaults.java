/*
 * Static defaults: a Y0.C_2 built from J0_2(8), and one shared S3_2 for color r1.s_2.k with true,
 * which createRipple returns when both of its checks pass.
 */
package app.intercom.compose;

import V0.J0_2;
import V0.S3_2;

public abstract class RippleDefaults {

    public static final Y0.C_2 localRippleConfiguration;
    public static final S3_2 defaultRipple;

    static {
        J0_2 factory = new J0_2(8);
        localRippleConfiguration = new Y0.C_2(factory);
        long color;
        defaultRipple = new S3_2(color = r1.s_2.k, true);
        new S3_2(color, false);
    }

    public static S3_2 createRipple(int defaults) {
        long defaultRippleColor = r1.s_2.k;
        // Otherwise a new S3_2 with the same color and true is returned.
        if (g2.f_2.a(Float.NaN, Float.NaN) && r1.s_2.c(defaultRippleColor, defaultRippleColor)) {
            return defaultRipple;
        }
        return new S3_2(defaultRippleColor, true);
    }
}
