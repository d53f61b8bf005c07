// Stand-in for a renamed library class (Fresco's EncodedImage): the members app/core/TaskHandler use.
package image;

public class EncodedImage {
  public String source;
}
