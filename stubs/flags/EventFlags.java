// Stand-in for a renamed library class (Media3's FlagSet): the members app/core/TaskHandler use.
package flags;

public class EventFlags {
  public android.util.SparseBooleanArray bits;
  public int flagAt(int index) { return 0; }
}
