// Stand-in for a renamed library exception (CameraX's): the members app/dispatch/DispatchHolder use.
package camera;

public class ImageCaptureException extends Exception {
  public ImageCaptureException(String message, Throwable cause) {}
}
