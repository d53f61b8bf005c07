// Stand-in for a library's shared background executor holder (renamed background.BackgroundExecutors).
package background;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final BackgroundExecutors INSTANCE = new BackgroundExecutors();

    public final Executor executor = Executors.newCachedThreadPool();
}
