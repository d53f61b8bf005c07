// Stand-in for a renamed library class (CameraX's ImageProxy): the members app/consent/ConsentStore uses.
package imaging;

public class ImageFrame {
  public int getWidth() {
    return 0;
  }

  public int getHeight() {
    return 0;
  }

  public Info getInfo() {
    return null;
  }

  public static class Info {
    public long getTimestamp() {
      return 0;
    }
  }
}
