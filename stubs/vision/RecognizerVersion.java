// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package vision;

public final class RecognizerVersion {
  public static int value;
}
