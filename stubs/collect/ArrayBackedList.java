// Stand-in for a renamed library class (Guava's immutable list): the members legacy/text/LegacyTextDelegate use.
package collect;

public class ArrayBackedList {
  public ArrayBackedList(int size, Object[] items) {}
}
