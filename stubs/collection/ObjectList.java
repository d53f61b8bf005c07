// Stand-in for a renamed library class (androidx.collection's ObjectList): the members app/core/TaskHandler use.
package collection;

public class ObjectList {
  public int size;
}
