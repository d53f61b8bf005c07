// Stand-in for a renamed library class (Fresco's decode options): the members app/media/ObjectHolder use.
package decodeoptions;

public class DecodeOptions {
  public android.graphics.Bitmap.Config bitmapConfig;
}
