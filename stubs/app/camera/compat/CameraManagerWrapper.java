// Stand-in for CameraX's CameraManagerCompat (shrinker-renamed): reads a camera's characteristics.
package app.camera.compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class CameraManagerWrapper {
  private final CameraManager cameraManager;

  public CameraManagerWrapper(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }

  public CameraCharacteristics getCharacteristics(String cameraId) throws CameraAccessFailure {
    try {
      return cameraManager.getCameraCharacteristics(cameraId);
    } catch (CameraAccessException e) {
      throw new CameraAccessFailure();
    }
  }
}
