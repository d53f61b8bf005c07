// Stand-in for kotlin-reflect's Variance (renamed).
package app.camera;

public enum Variance {
    INVARIANT, IN_VARIANCE, OUT_VARIANCE
}
