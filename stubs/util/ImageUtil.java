// Stand-in for a renamed library class (CameraX's ImageUtil): the members app/dispatch/DispatchHolder use.
package util;

public final class ImageUtil {
  public static byte[] yuvImageToJpegByteArray(camera.ImageProxy image, android.graphics.Rect cropRect, int quality, int rotation) { return null; }
}
