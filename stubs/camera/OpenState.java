// Stand-in for a renamed library enum (CameraX's camera states): the one DispatchRunnable's default kind checks.
package camera;

public enum OpenState {
  PENDING_OPEN
}
