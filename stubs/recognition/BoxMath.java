// Stand-in for a renamed library class (ML Kit's box helpers): the members legacy/text/LegacyTextDelegate use.
package recognition;

public final class BoxMath {
  public static java.util.Comparator<java.util.Map.Entry<String, Integer>> ENTRY_VALUE_ORDER;
  public static android.graphics.Rect boundingRect(java.util.List points) { return null; }
}
