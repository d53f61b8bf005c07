// Stand-in for a renamed library class (androidx.collection's SimpleArrayMap): the members app/core/TaskHandler use.
package collection;

public class SimpleMap {
  public SimpleMap(int capacity) {}
  public int indexOfKey(Object key) { return 0; }
  public Object valueAt(int index) { return null; }
  public Object removeAt(int index) { return null; }
  public Object get(Object key) { return null; }
  public Object remove(Object key) { return null; }
  public Object put(Object key, Object value) { return null; }
}
