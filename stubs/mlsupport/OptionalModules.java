// Stand-in for a renamed library class (ML Kit's optional module download): the members legacy/text/LegacyTextDelegate use.
package mlsupport;

public final class OptionalModules {
  public static Object features;
  public static void requestDownload(android.content.Context context, Object modules) {}
}
