// Stand-in for CameraX's CameraCaptureCallback under its shrinker name: the members app/core/TaskHandler use.
package androidx.camera.core.impl;

public interface G0_2 {
  void onCaptureCompleted(H0_2 captureRequest, A_2 captureResult);
  void onCaptureFailed(H0_2 captureRequest, s_2 failure);
}
