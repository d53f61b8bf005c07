// Stand-in for CameraX's MultiConfig under its shrinker name: the configs it combines.
package androidx.camera.core.impl;

public class p_2 implements o_2 {
    public final java.util.List configs;

    public p_2(java.util.List configs) {
        this.configs = configs;
    }
}
