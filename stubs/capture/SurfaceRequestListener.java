// Stand-in for a renamed library interface (CameraX's SurfaceProvider): the members app/media/ObjectHolder use.
package capture;

public interface SurfaceRequestListener {
  void onSurfaceRequested(FrameRequest request);
}
