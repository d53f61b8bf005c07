// Stand-in for a renamed library class (Lottie's LottieCompositionFactory): the members app/delegate/TaggedDelegate use.
package composition;

public final class CompositionFactory {
  public static CompositionResult fromJsonInputStream(java.io.InputStream stream, String cacheKey) { return null; }
  public static CompositionResult fromZipStream(android.content.Context context, java.util.zip.ZipInputStream stream, String cacheKey) { return null; }
}
