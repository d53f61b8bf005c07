// Stand-in for a renamed library class (Guava's Lists.transform): the members legacy/text/LegacyTextDelegate use.
package vision;

public final class ListMapping {
  public static java.util.AbstractList map(java.util.List list, Object function) { return null; }
}
