// Stand-in for a library task that a receiver hands to its dispatcher's executor (plain: does nothing).
package app.tasks;

import android.content.Context;

public final class ReceiverTask implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Context context;

    public ReceiverTask(int kind, Object receiver, Context context) {
        this.kind = kind;
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
