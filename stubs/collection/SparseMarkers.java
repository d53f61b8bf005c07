// Stand-in for a renamed library class: the members app/core/TaskHandler use.
package collection;

public final class SparseMarkers {
  public static Object DELETED = new Object();
}
