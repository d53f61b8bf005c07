// Stand-in for the Play services measurement worker: posts tasks to a handler on the main looper.
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class WorkScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }

    public void checkOnWorker() {
    }
}
