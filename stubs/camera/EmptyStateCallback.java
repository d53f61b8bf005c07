// Stand-in for CameraX's no-op camera state callback (shrinker-renamed): does nothing.
package camera;

import android.hardware.camera2.CameraDevice;

public class EmptyStateCallback extends CameraDevice.StateCallback {
  @Override public void onOpened(CameraDevice camera) {}
  @Override public void onDisconnected(CameraDevice camera) {}
  @Override public void onError(CameraDevice camera, int error) {}
}
