/*
 * Runs each task synchronously on the calling thread, so exceptions thrown by run reach the
 * caller.
 */
package app.exec;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor DIRECT = new DirectExecutor();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
