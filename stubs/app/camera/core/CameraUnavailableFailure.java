// Stand-in for CameraX's CameraUnavailableException (shrinker-renamed).
package app.camera.core;

public class CameraUnavailableFailure extends Exception {
  public CameraUnavailableFailure(Throwable cause) {
    super(cause);
  }
}
