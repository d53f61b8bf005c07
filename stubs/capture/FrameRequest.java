// Stand-in for a renamed library class (CameraX's SurfaceRequest): the members app/media/ObjectHolder use.
package capture;

public class FrameRequest {
  public androidx.camera.core.impl.M camera;
  public void setListener(java.util.concurrent.Executor executor, Object listener) {}
}
