// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package streams;

public final class StreamUtil {
  public static void closeQuietly(Object closeable) {}
}
