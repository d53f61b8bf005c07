// Stand-in for a renamed library class (RecyclerView's diff state): the members app/media/ObjectHolder use.
package diffing;

public class DiffState {
  public Object oldItems;
  public Object newItems;
  public Object config;
}
