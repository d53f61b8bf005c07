// Stand-in for a renamed library class (Compose's SlotReader): the members app/core/TaskHandler use.
package composition;

public class SlotReader {
  public int currentGroup;
  public Object groups;
  public Object sourceInfoAt(int group, Object groups) { return null; }
}
