// Stand-in for the Play services measurement engagement batch scheduler (keeps what it was asked).
package batching;

import app.core.BatchUploader;

public final class BatchScheduler {
    public final Object uploader = new BatchUploader();
    public long scheduledElapsed = -1L;

    public void schedule(boolean immediate, boolean force, long elapsedMillis) {
        scheduledElapsed = elapsedMillis;
    }
}
