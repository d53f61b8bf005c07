// Stand-in for a renamed library interface: the members app/media/ObjectHolder use.
package bitmaps;

public interface BitmapListener {
  void onBitmapReady(BitmapRequest request, android.graphics.Bitmap bitmap, java.util.Map extras);
  BitmapResult getCaptionsDecoder(BitmapRequest request);
}
