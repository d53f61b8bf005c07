// Stand-in for a renamed library class (Fresco's encoded image): the members app/media/ObjectHolder use.
package images;

public class ImageData {
  public references.RefHandle byteReference;
  public Object imageFormat;
  public static boolean isValid(ImageData image) { return false; }
  public static ImageData copyOf(ImageData image) { return null; }
  public void validate() {}
  public void close() {}
}
