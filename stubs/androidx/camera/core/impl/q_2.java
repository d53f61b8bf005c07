// Stand-in for CameraX's empty OptionsBundle under its shrinker name.
package androidx.camera.core.impl;

public class q_2 implements o_2 {
}
