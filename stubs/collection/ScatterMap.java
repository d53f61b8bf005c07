// Stand-in for a renamed library class (androidx.collection's MutableScatterMap): the members app/core/TaskHandler use.
package collection;

public class ScatterMap {
  public Object remove(Object key) { return null; }
}
