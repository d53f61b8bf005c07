// Stand-in for a renamed library class (Guava's immutable list): the members legacy/text/LegacyTextDelegate use.
package collect;

public final class SmallList {
  public static Object EMPTY_ITERATOR;
}
