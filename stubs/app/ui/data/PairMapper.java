// Stand-in for a library continuation that maps two finished fetch tasks to one result.
package app.ui.data;

import scheduling.SchedulerTask;
import tasks.PendingTask;

public final class PairMapper {
    public PairMapper(SchedulerTask task, PendingTask first, PendingTask second, int kind) {
    }
}
