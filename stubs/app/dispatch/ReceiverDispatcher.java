// Stand-in for a library dispatcher that runs receiver work on its executor.
package app.dispatch;

public final class ReceiverDispatcher {
    public final Object executor;

    public ReceiverDispatcher(Object executor) {
        this.executor = executor;
    }
}
