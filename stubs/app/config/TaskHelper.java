// Stand-in for Play Tasks' whenAll: one task over the given tasks.
package app.config;

import tasks.PendingTask;

public final class TaskHelper {
    public static PendingTask whenAll(PendingTask... tasks) {
        throw new UnsupportedOperationException("Play Tasks are not available");
    }
}
