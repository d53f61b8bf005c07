// Stand-in for a renamed library class (androidx.collection's LongSparseArray): the members app/core/TaskHandler use.
package collection;

public class LongSparseMap {
  public Object[] values;
  public boolean garbage;
  public LongSparseMap(Object unused) {}
  public int size() { return 0; }
  public Object valueAt(int index) { return null; }
}
