// Stand-in for CameraX's CameraCaptureFailure under its shrinker name: the members app/core/TaskHandler use.
package androidx.camera.core.impl;

public class s_2 {
}
