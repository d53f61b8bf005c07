// Stand-in for a renamed library class (androidx.collection's MutableObjectIntMap): the members app/core/TaskHandler use.
package collection;

public class ObjectIntMap {
  public int[] values;
  public void clear() {}
  public int findKeyIndex(Object key) { return 0; }
  public void store(int value, Object key) {}
}
