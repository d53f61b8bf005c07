// Stand-in for a library release controller with its slot counter.
package release;

import listeners.ReleaseTask;
import slots.SlotTable;

public class ReleaseController {
    public boolean deferred;
    public ReleaseTask task;
    public final Counter counter = new Counter();
    public boolean released;

    public void release() {
        released = true;
    }

    public static final class Counter {
        public final Object slotTable = new SlotTable(new int[0]);
        public int pending;
        public int total;

        public int pendingCount() {
            return pending;
        }

        public int totalCount() {
            return total;
        }
    }
}
