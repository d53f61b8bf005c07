// Stand-in for a renamed library class (androidx.collection's linked set): the members app/core/TaskHandler use.
package collection;

public class OrderedSet {
  public Object[] elements;
  public long[] links;
  public int head;
}
