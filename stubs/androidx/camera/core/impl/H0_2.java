// Stand-in for a shrinker-named CameraX class: the members app/core/TaskHandler use.
package androidx.camera.core.impl;

public class H0_2 {
}
