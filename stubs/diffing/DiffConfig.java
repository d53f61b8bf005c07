// Stand-in for a renamed library class (RecyclerView's AsyncDifferConfig): the members app/media/ObjectHolder use.
package diffing;

public class DiffConfig {
  public DiffSettings settings;
}
