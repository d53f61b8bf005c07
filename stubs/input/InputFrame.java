// Stand-in for a renamed library class (ML Kit's InputImage): the members legacy/text/LegacyTextDelegate use.
package input;

public class InputFrame {
  public int format;
  public android.graphics.Bitmap bitmap;
  public java.nio.ByteBuffer byteBuffer;
  public int rotationDegrees;
  public int width;
  public int height;
  public Object[] planes() { return null; }
}
