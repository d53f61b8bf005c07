// Stand-in for a renamed library class (Lottie's NetworkCache): the members app/delegate/TaggedDelegate use.
package app.delegate;

public class NetworkCache {
  public java.io.File writeTempCacheFile(String url, java.io.InputStream stream, FileExtension extension) { return null; }
  public static String filenameForUrl(String url, FileExtension extension, boolean temp) { return null; }
  public java.io.File parentDir() { return null; }
}
