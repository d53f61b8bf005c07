// Stand-in for CameraX's Config under its shrinker name, as a type.
package androidx.camera.core.impl;

public interface o_2 {
}
