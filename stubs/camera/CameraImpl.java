// Stand-in for a renamed library class (CameraX's Camera2CameraImpl): what DispatchRunnable's default kind uses.
package camera;

public abstract class CameraImpl {
  public boolean openAllowed;
  public OpenState state;

  public abstract void tryOpen(boolean fromScheduledReopen);
}
