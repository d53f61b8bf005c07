// Stand-in for a renamed library class (CameraX's SurfaceRequest.Result): the members app/core/TaskHandler use.
package surface;

public class SurfaceResult {
  public int code;
}
