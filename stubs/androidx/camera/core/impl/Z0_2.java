// Stand-in for a shrinker-named CameraX class (a timebase): the members app/capture/CaptureNode use.
package androidx.camera.core.impl;

public class Z0_2 {
}
