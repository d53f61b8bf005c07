// Stand-in for a renamed library class (CameraX's CameraControl.OperationCanceledException).
package imaging;

public class ControlInactiveException extends Exception {
  public ControlInactiveException(String message) {
    super(message);
  }
}
