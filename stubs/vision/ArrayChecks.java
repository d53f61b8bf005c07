// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package vision;

public final class ArrayChecks {
  public static void checkElementsNotNull(int count, Object[] items) {}
}
