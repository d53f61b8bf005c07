// Stand-in for a library fetch task that retries after a backoff window.
package scheduling;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.Executor;

public abstract class SchedulerTask {
    public boolean running;
    public RetryStore retryStore;
    public Clock clock;
    public Object fetcher;
    public Executor executor;

    public abstract boolean canStart();

    public abstract void scheduleRetry();

    public interface RetryStore {
        RetryState getState();
    }
}
