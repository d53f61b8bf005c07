// Stand-in for a renamed library class (a CameraX capture control): the members app/media/ObjectHolder use.
package capture;

public class CaptureController {
  public java.util.concurrent.atomic.AtomicReference lockedMode;
  public int getMode() { return 0; }
  public void applyMode() {}
}
