// Stand-in for a renamed library class (Fresco's drawable image): the members app/core/TaskHandler use.
package image;

public class DrawableImage extends DecodedImage {
  public android.graphics.drawable.Drawable drawable;
}
