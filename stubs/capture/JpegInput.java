// Stand-in for a renamed library class (CameraX's image capture input): the members app/dispatch/DispatchHolder use.
package capture;

public class JpegInput {
  public app.tasks2.Packet packet;
  public int jpegQuality;
}
