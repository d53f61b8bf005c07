// Stand-in for a library fetcher that starts two fetch tasks.
package fetch;

import tasks.PendingTask;

public interface ScreenRecordDisableBlock {
    PendingTask primaryTask();

    PendingTask secondaryTask();
}
