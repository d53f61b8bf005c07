// Stand-in for a renamed library class (Fresco's animated image factory): the members app/media/ObjectHolder use.
package animated;

public class GifImageFactory {
  public static Object gifDecoder;
  public GifImageFactory(Object provider, Object executor, Object flag) {}
  public static images.ImageResult decode(Object format, decodeoptions.DecodeOptions options, Object image) { return null; }
}
