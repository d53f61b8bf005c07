// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package app.ui.render;

public class BitmapProcessor {
  public void onBitmap(Object request, android.graphics.Bitmap bitmap, java.util.Map extras, Object info) {}
}
