// Stand-in for CameraX's CameraCaptureResult under its shrinker name: the members app/core/TaskHandler use.
package androidx.camera.core.impl;

public class A_2 {
}
