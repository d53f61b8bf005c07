// Stand-in for a Play-Tasks-like task: continuations and listeners run on their executor once it completes.
package tasks;

import java.util.concurrent.Executor;

public interface PendingTask {
    PendingTask continueWith(Executor executor, Object continuation);

    PendingTask addListener(Executor executor, Object listener);
}
