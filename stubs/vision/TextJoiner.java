// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package vision;

public final class TextJoiner {
  public static String join(java.util.List parts) { return null; }
}
