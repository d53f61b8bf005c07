// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package vision;

public final class StringChecks {
  public static boolean isEmptyOrNull(String value) { return false; }
}
