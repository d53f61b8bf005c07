// Stand-in for a renamed library class (CameraX's Packet): the members app/dispatch/DispatchHolder use.
package app.tasks2;

public class Packet {
  public Object data;
  public meta.Exif exif;
  public int format;
  public android.util.Size size;
  public android.graphics.Rect cropRect;
  public int rotationDegrees;
  public android.graphics.Matrix sensorToBufferTransform;
  public Object cameraCaptureResult;
  public Packet(Object data, meta.Exif exif, int format, android.util.Size size, android.graphics.Rect cropRect, int rotationDegrees, android.graphics.Matrix transform, Object captureResult) {}
}
