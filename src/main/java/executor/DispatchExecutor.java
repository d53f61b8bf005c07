/*
 * Dispatches each command by kind: kind 2 posts it to a Handler on the main looper, kind 4 starts
 * a new Thread for it, and every other kind runs it synchronously on the calling thread.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public static volatile DispatchExecutor cachedInstance;
    public static final DispatchExecutor DIRECT = new DispatchExecutor(1);

    public final int kind;

    public DispatchExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(final Runnable command) {
        switch (kind) {
            case 0:
                command.run();
                return;
            case 1:
                command.run();
                return;
            case 2:
                // A new Handler is created on each call, and the command runs later on the main
                // thread, not before execute returns.
                new Handler(Looper.getMainLooper()).post(command);
                return;
            case 3:
                command.run();
                return;
            case 4:
                new Thread(command).start();
                return;
            case 5:
                command.run();
                return;
            default:
                command.run();
                return;
        }
    }
}
