// Stand-in for a renamed library class (ML Kit's image conversion): the members legacy/text/LegacyTextDelegate use.
package imaging;

public final class ImageConvert {
  public static android.graphics.Bitmap rotateBitmap(android.graphics.Bitmap bitmap, int rotationDegrees, int width, int height) { return null; }
  public static android.graphics.Bitmap nv21ToBitmap(java.nio.ByteBuffer buffer, int width, int height, int rotationDegrees) { return null; }
  public static java.nio.ByteBuffer planesToNv21(Object[] planes, int width, int height) { return null; }
  public static byte[] nv21ToJpeg(byte[] data, int width, int height) { return null; }
  public static java.nio.ByteBuffer yv12ToNv21(java.nio.ByteBuffer buffer, boolean copy) { return null; }
}
