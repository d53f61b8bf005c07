// Stand-in for CameraX's composed camera state callback (shrinker-renamed): hands each call to all.
package camera;

import android.hardware.camera2.CameraDevice;
import java.util.ArrayList;
import java.util.List;

public class CompositeStateCallback extends CameraDevice.StateCallback {
  private final List<CameraDevice.StateCallback> callbacks;

  public CompositeStateCallback(List<CameraDevice.StateCallback> callbacks) {
    this.callbacks = new ArrayList<>(callbacks);
  }

  @Override public void onOpened(CameraDevice camera) { for (CameraDevice.StateCallback c : callbacks) c.onOpened(camera); }
  @Override public void onDisconnected(CameraDevice camera) { for (CameraDevice.StateCallback c : callbacks) c.onDisconnected(camera); }
  @Override public void onError(CameraDevice camera, int error) { for (CameraDevice.StateCallback c : callbacks) c.onError(camera, error); }
}
