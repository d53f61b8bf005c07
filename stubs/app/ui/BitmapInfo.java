// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package app.ui;

public class BitmapInfo {
  public static BitmapInfo of(android.graphics.Bitmap bitmap) { return null; }
}
