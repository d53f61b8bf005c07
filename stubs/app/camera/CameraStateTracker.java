// Stand-in for a renamed library class: the members app/ui/data/SurfaceListener use.
package app.camera;

public class CameraStateTracker {
  public void update() {}
}
