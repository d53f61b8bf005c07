// Stand-in for a renamed library interface (Compose's SubcomposeSlotReusePolicy): the members app/core/TaskHandler use.
package layout;

public interface SlotReusePolicy {
  boolean areCompatible(Object slotId, Object reusableSlotId);
  void retainSlots(SlotIdSet slotIds);
}
