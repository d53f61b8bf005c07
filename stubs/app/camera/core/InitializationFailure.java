// Stand-in for CameraX's InitializationException (shrinker-renamed).
package app.camera.core;

public class InitializationFailure extends Exception {
  public InitializationFailure(Throwable cause) {
    super(cause);
  }
}
