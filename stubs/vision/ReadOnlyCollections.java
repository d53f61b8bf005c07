// Stand-in for a renamed library class (Guava's ImmutableList): the members legacy/text/LegacyTextDelegate use.
package vision;

public final class ReadOnlyCollections {
  public static java.util.List fromArray(int size, Object[] items) { return null; }
}
