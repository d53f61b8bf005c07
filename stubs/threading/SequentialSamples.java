// Stand-in for a library's numbered thread factory (renamed threading.SequentialSamples); it makes plain threads.
package threading;

import java.util.concurrent.ThreadFactory;

public final class SequentialSamples implements ThreadFactory {
    public final int kind;

    public SequentialSamples(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
