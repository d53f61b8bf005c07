// Stand-in for a renamed library class (Compose's SlotIdsSet): the members app/core/TaskHandler use.
package layout;

public class SlotIdSet {
  public Object ids;
  public void remove(Object slotId) {}
}
